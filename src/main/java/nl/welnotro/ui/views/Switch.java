/*
 * Two-state switch made of a track drawable and a sliding thumb that carries the on or off label.
 * The switch sits at the right edge of a CompoundButton, and the button's own text sits to its
 * left. Measuring builds cached text layouts and sizes the track and thumb from the wider label.
 * Layout places the track by vertical gravity, and drawing clips to the inner track and positions
 * the thumb by thumbPosition. A touch that starts on the thumb and moves past the touch slop drags
 * it; release commits the state from fling velocity or thumb position, and setChecked snaps the
 * thumb to an end.
 */
package nl.welnotro.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import nl.welnotro.R;

public class Switch extends CompoundButton {

    /**
     * Merged into the drawable state whenever the switch is checked, so the thumb and track state
     * lists can show the checked look.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    // Enum for the "typeface" XML parameter.
    private static final int SANS = 1;
    private static final int SERIF = 2;
    private static final int MONOSPACE = 3;
    private final Drawable thumbDrawable;
    private final Drawable trackDrawable;

    /**
     * Width of the thumb body without its drawable padding: the wider label plus switchPadding on
     * both sides, set in onMeasure.
     */
    private int thumbWidth;

    /**
     * Offset in pixels of the thumb from the inner left edge of the track, from 0 when off to
     * getThumbScrollRange() when on.
     */
    private float thumbPosition;
    private int switchWidth;
    private int switchHeight;

    /**
     * Track bounds inside this view, set in onLayout and read by onDraw and hitThumb.
     */
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;
    /**
     * 0 when idle, 1 once a down lands on the thumb, 2 once the finger has moved past touchSlop
     * and the thumb is being dragged.
     */
    private int touchMode;
    private final int touchSlop;
    private float touchDownX;
    private float touchDownY;
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();
    private final int minFlingVelocity;

    private CharSequence textOn;
    private CharSequence textOff;

    private final int switchPadding;
    private final int textPadding;
    /**
     * Scratch rect overwritten by every getPadding call on either drawable, so its contents are
     * valid only right after the call that filled it.
     */
    private final Rect paddingRect = new Rect();

    private final TextPaint textPaint;
    private ColorStateList textColors;
    /**
     * Null means the layout must be rebuilt. onMeasure rebuilds any missing layout, and changes to
     * the text, size or typeface clear them.
     */
    private Layout onLayoutText;
    private Layout offLayoutText;

    private final int minWidth;

    public Switch(final Context context) {
        this(context, null);
    }

    public Switch(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
    }

    public Switch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;

        TypedArray table = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyle, 0);

        // The track and thumb drawables are required, because onMeasure and onDraw use both
        // without null checks.
        thumbDrawable = table.getDrawable(R.styleable.Switch_thumb);
        trackDrawable = table.getDrawable(R.styleable.Switch_track);
        textOn = table.getText(R.styleable.Switch_textOn);
        textOff = table.getText(R.styleable.Switch_textOff);
        switchPadding = table.getDimensionPixelSize(R.styleable.Switch_switchPadding, 0);
        minWidth = table.getDimensionPixelSize(R.styleable.Switch_switchMinWidth, 0);
        textPadding = table.getDimensionPixelSize(R.styleable.Switch_switchTextPadding, 0);

        final int appearance = table.getResourceId(R.styleable.Switch_switchTextAppearance, 0);

        if (appearance != 0) {
            applyTextAppearance(context, appearance);
        }

        table.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        // Re-applies the checked state so the override sets thumbPosition. Sizes are still zero at
        // this point, and onLayout recomputes the position.
        setChecked(isChecked());
    }

    /**
     * Sets the switch text color, size and style
     * from the specified TextAppearance resource.
     */
    public void applyTextAppearance(final Context context, final int resId) {
        // Indices in R.styleable.Android: 0 text size, 1 typeface, 2 text style, 3 text colour.
        TypedArray table = context.obtainStyledAttributes(resId, R.styleable.Android);
        final ColorStateList colors = table.getColorStateList(R.styleable.Android_android_textColor);
        if (colors != null) {
            textColors = colors;
        } else {
            // If the text appearance sets no color, use the switch's own text colors.
            textColors = getTextColors();
        }

        // 0 means the appearance sets no size, so the paint keeps its current size.
        final int textSize = table.getDimensionPixelSize(R.styleable.Android_android_textSize, 0);
        if (textSize != 0) {
            // Check if we actually need to update to avoid requestLayout() call.
            if (textSize != textPaint.getTextSize()) {
                textPaint.setTextSize(textSize);
                onLayoutText = null;
                offLayoutText = null;
                requestLayout();
            }
        }

        // Missing attributes arrive as -1, which gives no typeface and no style, so the call ends
        // in setSwitchTypeface(null).
        loadTypefaceStyle(table.getInt(R.styleable.Android_android_typeface, -1), table.getInt(R.styleable.Android_android_textStyle, -1));

        table.recycle();
    }

    /**
     * Any typeface value other than the three constants, including -1, leaves typeface null, so
     * setTypefaceStyle falls back to the default family.
     */
    private void loadTypefaceStyle(final int tf, final int style) {
        Typeface typeface = null;

        switch (tf) {
            case SANS:
                typeface = Typeface.SANS_SERIF;
                break;

            case SERIF:
                typeface = Typeface.SERIF;
                break;

            case MONOSPACE:
                typeface = Typeface.MONOSPACE;
                break;
        }

        setTypefaceStyle(typeface, style);
    }

    /**
     * Set the typeface to the target switch text. You can use
     * {@link Typeface#SANS_SERIF}, {@link Typeface#SERIF}, {@link Typeface#MONOSPACE}
     * or {@link Typeface#DEFAULT}. This method will call
     * {@link #setSwitchTypeface(android.graphics.Typeface)} internally.
     */
    public void setTypefaceStyle(final Typeface tf, int style) {
        if (style > 0) {
            final Typeface typeface;
            if (tf == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(tf, style);
            }

            setSwitchTypeface(typeface);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            // These are the style bits the chosen face lacks. For example, style 3 (bold italic)
            // on a face that reports only bold (1) gives 3 & ~1 = 2, so only italic is faked, with
            // skew.
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // A style of 0 or -1 clears any bold or skew faked earlier and uses tf as given.
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
    }

    /**
     * Set the typeface to the target switch text.
     */
    public void setSwitchTypeface(final Typeface typeface) {
        // Compared by reference. A change clears both layouts because their widths depend on the
        // typeface.
        if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);
            onLayoutText = null;
            offLayoutText = null;

            requestLayout();
            invalidate();
        }
    }

    /**
     * Get the text used when the switch is placed in the ON state.
     */
    public CharSequence getTextOn() {
        return textOn;
    }

    /**
     * Set the text used when the switch is placed in the ON state.
     */
    public void setTextOn(final CharSequence textOn) {
        this.textOn = textOn;
        onLayoutText = null;
        requestLayout();
    }

    /**
     * Get the text used when the switch is placed in the OFF state.
     */
    public CharSequence getTextOff() {
        return textOff;
    }

    /**
     * Set the text used when the switch is placed in the OFF state.
     */
    public void setTextOff(final CharSequence textOff) {
        this.textOff = textOff;
        offLayoutText = null;
        requestLayout();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Cached until a label, the text size or the typeface changes. Both labels must be non-null
        // by the first measure.
        if (onLayoutText == null) {
            onLayoutText = makeLayout(textOn);
        }
        if (offLayoutText == null) {
            offLayoutText = makeLayout(textOff);
        }

        trackDrawable.getPadding(paddingRect);
        final int maxTextWidth = Math.max(onLayoutText.getWidth(), offLayoutText.getWidth());
        // For example, with labels 40 and 30 px wide, switchPadding 8 and track padding 4 on each
        // side: 40*2 + 8*4 + 4 + 4 = 120, so a minWidth of 100 still gives 120.
        int switchWidth = Math.max(minWidth,
                maxTextWidth * 2 + switchPadding * 4 + paddingRect.left + paddingRect.right);
        int switchHeight = trackDrawable.getIntrinsicHeight();

        // With the same numbers the thumb is 40 + 2*8 = 56 px wide.
        thumbWidth = maxTextWidth + switchPadding * 2;

        // Only AT_MOST shrinks the switch; under EXACTLY or UNSPECIFIED the computed size stands
        // even if it is larger than the space offered.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                switchWidth = Math.min(widthSize, switchWidth);
                break;

            default:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                switchHeight = Math.min(heightSize, switchHeight);
                break;

            default:
                break;
        }

        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // super measures the button text, whose right padding already includes switchWidth through
        // getCompoundPaddingRight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMeasuredHeight() < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    private Layout makeLayout(final CharSequence text) {
        // The width is the label's desired width rounded up, so the label is not wrapped and
        // getWidth returns that width.
        return new StaticLayout(text, textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    private boolean hitThumb(final float x, final float y) {
        // Thumb bounds are widened by touchSlop on every side. For example, switchLeft 200,
        // thumbPosition 56.4 and slop 8 give thumbLeft = 200 + 56 - 8 = 248.
        thumbDrawable.getPadding(paddingRect);
        final int thumbTop = switchTop - touchSlop;
        final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth + paddingRect.left +
                paddingRect.right + 2 * touchSlop;
        final int thumbBottom = switchBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                // A down outside the thumb, or on a disabled switch, leaves touchMode at 0 and
                // goes only to CompoundButton, which toggles on click.
                if (isEnabled() && hitThumb(x, y)) {
                    touchMode = 1;
                    touchDownX = x;
                    touchDownY = y;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchMode) {
                    case 1: {
                        float x = ev.getX();
                        if (Math.abs(x - touchDownX) > touchSlop ||
                                Math.abs(ev.getY() - touchDownY) > touchSlop) {
                            touchMode = 2;
                            // Keeps ancestors such as scroll containers from taking the gesture
                            // mid-drag. The offset then restarts from this point, so the thumb
                            // does not jump by the slop distance.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchDownX = x;
                            touchDownY = ev.getY();
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        float x = ev.getX();
                        int thumbScrollRange = getThumbScrollRange();
                        float thumbScrollOffset = x - touchDownX;
                        // Adds the finger movement since the last applied position, clamped to
                        // 0..range. For example, position 50 with range 56 and the finger moving
                        // +10 gives 56.
                        float thumbPos = Math.max(0, Math.min(thumbPosition + thumbScrollOffset, thumbScrollRange));

                        // When the thumb is clamped at an end, touchDownX is not updated, so the
                        // finger must come back past that point before the thumb moves again.
                        if (thumbPos != thumbPosition) {
                            thumbPosition = thumbPos;
                            touchDownX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchMode == 2) {
                    stopDrag(ev);
                    return true;
                }
                touchMode = 0;
                velocityTracker.clear();
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void cancelTouch(final MotionEvent ev) {
        // Sends CompoundButton a copy of the event as ACTION_CANCEL, so it clears its pressed
        // state without treating the release as a click. The copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void stopDrag(final MotionEvent ev) {
        touchMode = 0;
        // Only a release on an enabled switch commits. A cancel re-applies the current checked
        // state, which also snaps the thumb back.
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
        cancelTouch(ev);
        if (commitChange) {
            // Velocity is in pixels per second. A fling to the right faster than the minimum
            // checks the switch and one to the left unchecks it; otherwise the thumb's side of the
            // midpoint decides.
            velocityTracker.computeCurrentVelocity(1000);
            float xVel = velocityTracker.getXVelocity();
            if (Math.abs(xVel) > minFlingVelocity) {
                boolean newState = xVel > 0;
                setCheckedFromDrag(newState);
            } else {
                setCheckedFromDrag(getTargetCheckedState());
            }
        } else {
            setCheckedFromDrag(isChecked());
        }
    }

    private void setCheckedFromDrag(final boolean checked) {
        setChecked(checked);
    }

    private boolean getTargetCheckedState() {
        // Uses integer halving, so with range 56 the thumb must be at 28 or more to count as on.
        // onDraw also uses this to pick the label.
        return thumbPosition >= getThumbScrollRange() / 2;
    }

    @Override
    public void setChecked(final boolean checked) {
        super.setChecked(checked);
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-snaps the thumb because the scroll range depends on sizes computed in onMeasure.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        final int switchTop;
        final int switchBottom;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP: {
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;

                break;
            }

            case Gravity.CENTER_VERTICAL: {
                // Centers the switch in the padded area. Top padding 10, height 100, bottom
                // padding 10 and switchHeight 40 give (10 + 100 - 10) / 2 - 20 = 30, with the
                // bottom at 70.
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;
            }

            case Gravity.BOTTOM: {
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
            }
        }

        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
    }

    @Override
    protected void onDraw(final Canvas c) {
        super.onDraw(c);

        final Rect padding = paddingRect;
        final int switchLeft = this.switchLeft;
        final int switchTop = this.switchTop;
        final int switchRight = this.switchRight;
        final int switchBottom = this.switchBottom;

        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(c);

        c.save();

        trackDrawable.getPadding(padding);
        final int switchInnerLeft = switchLeft + padding.left;
        final int switchInnerTop = switchTop + padding.top;
        final int switchInnerRight = switchRight - padding.right;
        final int switchInnerBottom = switchBottom - padding.bottom;
        // Clips horizontally to the track's inner area but keeps the full height, so the thumb
        // never shows over the track's side padding.
        c.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        thumbDrawable.getPadding(padding);

        // Extends left by the thumb's own padding, so the visible body starts at the inner left
        // edge plus thumbPosition.
        final int thumbLeft = switchInnerLeft - padding.left + (int) (thumbPosition + 0.5f);
        final int thumbRight = switchInnerLeft + (int) (thumbPosition + 0.5f) + thumbWidth +
                padding.right;
        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(c);

        if (textColors != null) {
            textPaint.setColor(textColors.getColorForState(getDrawableState(),
                    textColors.getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();

        // The label flips when the thumb crosses the midpoint during a drag, not when the checked
        // state changes.
        Layout switchText = getTargetCheckedState() ? onLayoutText : offLayoutText;
        c.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
                (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);
        switchText.draw(c);

        c.restore();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch's width to the right of the button text, adding textPadding only
        // when there is text to separate from it.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += textPadding;
        }
        return padding;
    }

    private int getThumbScrollRange() {
        // setChecked can run from the CompoundButton constructor before trackDrawable is assigned;
        // 0 is returned then.
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(paddingRect);
        // This is how far the thumb can travel inside the track: 120 - 56 - 4 - 4 = 56 with the
        // earlier numbers.
        return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
    }

    /**
     * @see android.view.View#onCreateDrawableState(int)
     */
    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Asks for one extra slot so the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        if (thumbDrawable != null) {
            thumbDrawable.setState(state);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(state);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // Lets the View framework accept invalidation and scheduling requests from the thumb and
        // track drawables.
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }
}

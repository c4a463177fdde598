/*
 * Collapsible section whose handle and content children are named by required XML attributes and
 * resolved after inflation. Both children get an ExpandToggleListener, which flips the shared
 * expanded flag and resizes the content between wrap-content and collapsedHeight. The section
 * starts expanded. onMeasure measures the content with no height limit before the normal
 * RelativeLayout pass. setLabels casts both children to TextView. The constructor reads the ids
 * and onFinishInflate finds the children, so measuring and setLabels depend on that order.
 */
package nl.welnotro.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.welnotro.R;

public class ExpandableInfoView extends RelativeLayout {

    View handleView;
    View contentView;

    /**
     * Starts true to match the wrap-content height set in onFinishInflate, so the first click
     * collapses the content.
     */
    boolean expanded = true;

    /**
     * Height in pixels given to the content when collapsed; the default 0 shrinks it to zero
     * height.
     */
    int collapsedHeight = 0;
    private int contentHeight = 0;
    private int animationDuration = 0;

    private final int handleId;
    private final int contentId;

    /**
     * Starts as a no-op listener because the toggle listener calls it without a null check.
     */
    OnExpandListener expandListener = new NoOpExpandListener(this);

    public ExpandableInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.ExpandableInfoView, 0, 0);

        // getDimension returns pixels as a float, and the cast truncates, so 40.7 becomes 40.
        this.collapsedHeight = (int) styles.getDimension(R.styleable.ExpandableInfoView_collapsedHeight, 0);

        this.animationDuration = styles.getInteger(R.styleable.ExpandableInfoView_animationDuration, 500);

        // Zero means the attribute is absent. Whether the id names a real child can only be
        // checked in onFinishInflate, once the children exist.
        int handleId = styles.getResourceId(R.styleable.ExpandableInfoView_handle, 0);
        if (handleId == 0) {
            throw new IllegalArgumentException(
                    "The handle attribute is required and must refer to a valid child.");
        }


        int contentId = styles.getResourceId(R.styleable.ExpandableInfoView_content, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException(
                    "The content attribute is required and must refer to a valid child.");
        }

        this.handleId = handleId;
        this.contentId = contentId;

        styles.recycle();
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.expandListener = onExpandListener;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // Locate the handle and content views and register click listeners on both.
        handleView = findViewById(this.handleId);
        if (handleView == null) {
            throw new IllegalArgumentException(
                    "The handle attribute is must refer to an existing child.");
        }

        contentView = findViewById(this.contentId);
        if (contentView == null) {
            throw new IllegalArgumentException(
                    "The content attribute must refer to an existing child.");
        }
        contentView.invalidate();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();

        contentHeight = contentView.getMeasuredHeight();
        // No measure pass has run yet, so the content starts expanded at its wrapped height.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(params);

        handleView.setOnClickListener(new ExpandToggleListener(this));
        contentView.setOnClickListener(new ExpandToggleListener(this));
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with an unspecified height lets contentHeight hold the full natural height
        // even while the content is collapsed.
        contentView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        contentHeight = contentView.getMeasuredHeight();

        handleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setLabels(String header, String body){
        ((TextView) handleView).setText(header);
        ((TextView) contentView).setText(body);
        requestLayout();
        invalidate();
    }
}

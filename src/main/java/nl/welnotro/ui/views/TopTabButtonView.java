/*
 * Two-button tab bar inflated from its own layout, with a title and icon for each side read from
 * XML attributes. A click on either side marks that side selected, unmarks the other and records
 * its view id. The clicked view's id is then passed to the listener. selectLeft and selectRight
 * can also be called directly, and then the listener is not notified.
 */
package nl.welnotro.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.welnotro.R;

public class TopTabButtonView extends LinearLayout implements View.OnClickListener {

    private final LinearLayout leftLayout;

    private final LinearLayout rightLayout;

    private final TextView leftTitle;

    private final TextView rightTitle;

    private final ImageView leftImage;

    private final ImageView rightImage;

    /**
     * Null until a side is first selected; afterwards it holds the id of the selected side's
     * layout.
     */
    private Integer selectedId;

    private OnTabChangeListener tabChangeListener;

    public TopTabButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.TabButtonView, 0, 0);
        String leftTitleText = styles.getString(R.styleable.TabButtonView_leftTitle);
        String rightTitleText = styles.getString(R.styleable.TabButtonView_rightTitle);
        // Boxed here and unboxed again by setImageResource; 0 means the attribute gave no image.
        Integer leftImageId = styles.getResourceId(R.styleable.TabButtonView_leftImage, 0);
        Integer rightImageId = styles.getResourceId(R.styleable.TabButtonView_rightImage, 0);
        styles.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true, the inflated children are added to this view and this view
        // itself is returned, so findViewById searches them.
        View layout = inflater.inflate(R.layout.view_tab_button, this, true);

        this.leftLayout = (LinearLayout) layout.findViewById(R.id.left_tab_button_layout);
        this.rightLayout = (LinearLayout) layout.findViewById(R.id.right_tab_button_layout);

        this.leftTitle = (TextView) layout.findViewById(R.id.left_title_view);
        this.leftTitle.setText(leftTitleText);

        this.rightTitle = (TextView) layout.findViewById(R.id.right_title_view);
        this.rightTitle.setText(rightTitleText);

        this.leftImage = (ImageView) layout.findViewById(R.id.left_image_view);
        this.leftImage.setImageResource(leftImageId);

        this.rightImage = (ImageView) layout.findViewById(R.id.right_image_view);
        this.rightImage.setImageResource(rightImageId);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Clicks arrive only from the two layouts registered in the constructor. Any other id
        // would select nothing but would still be reported.
        switch (v.getId()) {
            case R.id.left_tab_button_layout: {
                selectLeft();
                break;
            }
            case R.id.right_tab_button_layout: {
                selectRight();
                break;
            }
        }

        if (tabChangeListener != null) {
            // Reports the layout's view id rather than a tab index, so listeners compare it
            // against left_tab_button_layout or right_tab_button_layout.
            tabChangeListener.onTabSelected(v.getId());
        }
    }

    public void setOnTabChangeListener(final OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void selectLeft() {
        selectedId = leftLayout.getId();
        // Setting both sides explicitly keeps at most one layout selected.
        rightLayout.setSelected(Boolean.FALSE);
        leftLayout.setSelected(Boolean.TRUE);
    }

    public void selectRight() {
        selectedId = rightLayout.getId();
        rightLayout.setSelected(Boolean.TRUE);
        leftLayout.setSelected(Boolean.FALSE);
    }

    /**
     * Reads the view's selected state, so it is false before any selection, while
     * getSelectedButtonId is null then.
     */
    public Boolean isRightSelected() {
        return rightLayout.isSelected();
    }

    public Integer getSelectedButtonId() {
        return selectedId;
    }
}

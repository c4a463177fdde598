package nl.welnotro.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nl.welnotro.R;

/**
 * Adapter to show the spinner widget.
 */
public class HintSpinnerAdapter extends ArrayAdapter<String> {

    private final boolean hideHintInDropdown;
    private final Activity activity;
    private final String hint;

    /**
     * @param activity           The calling activity.
     * @param items              The list of string which has to be displayed.
     * @param hideHintInDropdown Whether the hint is hidden in the drop-down list.
     */
    public HintSpinnerAdapter(
            final Activity activity,
            final List<String> items, final boolean hideHintInDropdown) {
        this(activity, items, hideHintInDropdown, activity.getString(R.string.common_spinner_hint_select));
    }

    /**
     * @param activity           The calling activity.
     * @param items              The list of string which has to be displayed.
     * @param hideHintInDropdown Whether the hint is hidden in the drop-down list.
     * @param hint               The prompt string.
     */
    public HintSpinnerAdapter(
            final Activity activity,
            final List<String> items, final boolean hideHintInDropdown,
            final String hint) {
        // The hint is inserted at index 0 of the caller's list, so that list must be mutable. A
        // null or empty list gets no hint, and position 0 is then a real item.
        super(activity, R.layout.custom_spinner_item, items);
        this.activity = activity;
        this.hideHintInDropdown = hideHintInDropdown;
        this.hint = hint;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addHintItem(items);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Position 0 is drawn with empty text and its value as the hint, so the closed spinner
        // shows a prompt rather than a selection.
        if (position == 0) {
            final TextView tv = (TextView) v.findViewById(android.R.id.text1);
            tv.setText("");
            tv.setHint(getItem(0)); // Hint for the Spinner
        }
        return v;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {

        View v = null;
        // The hidden hint becomes a zero-height GONE view. null is passed for real items so that
        // view is never recycled into one.
        if (0 == position & hideHintInDropdown) {
            final TextView tv = new TextView(activity);
            v = tv;
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
        } else {
            v = super.getDropDownView(position, null, parent);
        }
        return v;
    }

    private void addHintItem(final List<String> items) {
        if ((items != null) && !items.isEmpty()) {
            items.add(0, hint);
        }
    }
}

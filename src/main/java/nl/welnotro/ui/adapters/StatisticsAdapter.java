/*
 * Fills rows that list users with their nickname, last visit and visit count, and reuses recycled
 * rows through a StatisticsViewHolder tag. The last visit string is read two ways. DateUtils
 * builds a dd MMMM yyyy date whose month name is then replaced from DateUtils.getMonthNames, and
 * SimpleDateFormat parses the string to give an HH:mm time. Both parts are joined into one line
 * after a label from the string resources.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.valraro.framework.core.ui.ItemListAdapter;
import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.User;
import nl.welnotro.util.DateUtils;

public class StatisticsAdapter extends ItemListAdapter<User> {
    private Context context;
    private ApiClient apiClient;

    public StatisticsAdapter(Context context, List<User> items) {
        super(context, items);
        this.context = context;
        this.apiClient = KnuzApp.getRequestManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticsViewHolder holder;

        if (convertView == null) {
            holder = new StatisticsViewHolder(this);
            convertView = inflater.inflate(R.layout.list_view_user_statistic_item, null);
            holder.nickname = (TextView) convertView.findViewById(R.id.user_statistic_item_textview_nickname);
            holder.lastVisit = (TextView) convertView.findViewById(R.id.user_statistic_item_textview_last_visit);
            holder.visits = (TextView) convertView.findViewById(R.id.user_statistic_item_textview_number);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.dashboard_ic_sex);
            convertView.setTag(holder);
        } else {
            holder = (StatisticsViewHolder) convertView.getTag();
        }

        User r = items.get(position);
        if (!android.text.TextUtils.isEmpty(r.nickName)) {
            holder.nickname.setText(" " + r.nickName);
        } else {
            holder.nickname.setText("");
        }

        // This is the parse pattern for lastVisit, with the locale fixed to English.
        DateFormat formatterTimeFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH);

        String formattedDate = DateUtils.reformatDate("dd MMMM yyyy", r.lastVisit, "yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = formatterTimeFormat.parse(r.lastVisit);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The time is formatted with the device's default locale; a last visit it cannot parse
        // shows no time.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String time = date != null ? timeFormat.format(date) : "";

        String dateText;
        // Characters 5 and 6 of a yyyy-MM-dd value are the month, so a month of 03 gives 3.
        // lastVisit must have at least seven characters with digits there, or this line throws.
        int monthNumber = Integer.parseInt(r.lastVisit.substring(5, 7));
        List<String> monthNames = DateUtils.getMonthNames(monthNumber);
        // dateText holds the whole formatted date with monthNames[1] replaced by monthNames[0]. A
        // literal "null" in monthNames[0] blanks the date, leaving only the time.
        if (!monthNames.get(0).equals("null")) {
            dateText = formattedDate.replace(monthNames.get(1), monthNames.get(0));
        } else {
            dateText = "";
        }

        // The row reads the label, a colon, the date and then the time; when dateText is blank,
        // two spaces separate the colon from the time.
        holder.lastVisit.setText(context.getString(R.string.user_statistic_last_visit_textview) + ": " + dateText + " " + time);
        // r.number is appended as it is after the visits label.
        holder.visits.setText(context.getString(R.string.user_statistic_visits_textview) + ": " + r.number);

        int id = 0;
        if (null != r.sex) {
            // "v" or "vrouw", in any case, shows the female icon and any other non-null value the
            // male one; a null sex keeps 0, which clears the background.
            id = (r.sex.equalsIgnoreCase("v") || r.sex.equalsIgnoreCase("vrouw")) ? R.drawable.ic_female : R.drawable.ic_male;
        }
        holder.sexIcon.setBackgroundResource(id);

        return convertView;
    }

}

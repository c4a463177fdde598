/*
 * Binds ChatMessageContent items to conversation rows, placing each message in the right-hand view
 * when its sender matches the stored user id and in the left-hand view otherwise. Rows are
 * inflated once and their child views cached in a ChatReadViewHolder tag; every bind resets each
 * view's visibility so a recycled row matches its new item. A row flagged chatHeader also shows a
 * date title, and a row flagged progressStatus shows a progress bar.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valraro.framework.core.ui.ItemListAdapter;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.pojo.ChatMessageContent;
import nl.welnotro.util.DateUtils;

/**
 * Adapter to show chat messages.
 */
public class ChatReadAdapter extends ItemListAdapter<ChatMessageContent> {

    private Context context;

    public ChatReadAdapter(final Context context, final List<ChatMessageContent> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        ChatReadViewHolder holder = null;

        if (view == null) {
            view = View.inflate(context, R.layout.list_view_chat_read_item, null);

            holder = new ChatReadViewHolder(this);

            holder.dateTitleView = (TextView) view.findViewById(R.id.chat_date_title_text_view);

            holder.leftMessageView = (TextView) view.findViewById(R.id.chat_left_text_view);

            holder.rightMessageView = (TextView) view.findViewById(R.id.chat_right_message_view);

            holder.topEmptyView = (TextView) view.findViewById(R.id.chat_top_empty_text_view);

            holder.progressBar = (ProgressBar) view.findViewById(R.id.chat_progressbar);

            view.setTag(holder);
        } else {
            holder = (ChatReadViewHolder) view.getTag();
        }

        ChatMessageContent chatMessage = items.get(position);

        // Only the first row shows the top spacer view.
        if (position == 0) {
            holder.topEmptyView.setVisibility(View.VISIBLE);
        } else {
            holder.topEmptyView.setVisibility(View.GONE);
        }

        if (chatMessage.chatHeader) {
            holder.dateTitleView.setVisibility(View.VISIBLE);

            String date = DateUtils.reformatDate("dd MMMM yyyy", chatMessage.sent, "yyyy-MM-dd hh:mm:ss");

            // The sent value must hold two month digits at characters 5 and 6, as in the
            // yyyy-MM-dd pattern; a shorter string makes substring throw and non-digits make
            // parseInt throw. Example: characters "03" give monthNum 3.
            int monthNum = Integer.parseInt(chatMessage.sent.substring(5, 7));
            List<String> monthName = DateUtils.getMonthNames(monthNum);

            // In the formatted date, the text at index 1 of the returned list is replaced with the
            // text at index 0; when index 0 is the string "null" the header is left empty.
            if (!(monthName.get(0).equals("null"))) {
                date = date.replace(monthName.get(1), monthName.get(0));
            } else {
                date = "";
            }

            holder.dateTitleView.setText(date);
        } else {
            holder.dateTitleView.setVisibility(View.GONE);
        }

        // The stored user id is compared ignoring case, and only one of the two message views is
        // visible per row.
        if (KnuzApp.getPreferences().getUserId().equalsIgnoreCase(chatMessage.sender)) {
            holder.rightMessageView.setVisibility(View.VISIBLE);
            holder.rightMessageView.setText(chatMessage.message);
            holder.leftMessageView.setVisibility(View.GONE);
        } else {
            holder.leftMessageView.setVisibility(View.VISIBLE);
            holder.leftMessageView.setText(chatMessage.message);
            holder.rightMessageView.setVisibility(View.GONE);
        }

        if (chatMessage.progressStatus) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        return view;
    }
}

/*
 * Feeds the chat list from an in-memory list capped at maxMessages. add appends and drops the
 * oldest entries, clear empties the list, and both call notifyDataSetChanged so the view redraws.
 * getView builds each row in code as a vertical LinearLayout with a name TextView above a body
 * TextView, and keeps the pair in a holder stored as the row's tag. A recycled row is restyled
 * from the message's flags on every call.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the chat list (R.id.messages_view). Keeps the newest maxMessages messages. The sender's
 * name shows only on another user's first message of a run; this player's messages lean right and
 * notices are centred.
 */
public class MessageAdapter extends BaseAdapter {

	private ArrayList<Message> messages = new ArrayList<Message>();
	private Context context;
	private int maxMessages;

	public MessageAdapter(Context context, int maxMessages) {
		this.context = context;
		this.maxMessages = maxMessages;
	}

	public void add(Message message) {
		messages.add(message);
		// Trims from the front, so with maxMessages 50 the 51st add removes the oldest entry; with
		// maxMessages 0 the list is always empty again after add.
		while (messages.size() > maxMessages) {
			messages.remove(0);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		messages.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int i) {
		return messages.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		MessageViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			holder = new MessageViewHolder();
			holder.name = new TextView(context);
			holder.name.setTextColor(Color.LTGRAY);
			holder.messageBody = new TextView(context);
			row.addView(holder.name);
			row.addView(holder.messageBody);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		Message message = messages.get(i);
		holder.messageBody.setText(message.getText());

		int gravity = Gravity.START;
		boolean showName = false;
		if (message.isInfo) {
			gravity = Gravity.CENTER_HORIZONTAL;
			holder.messageBody.setTextColor(Color.YELLOW);
			holder.messageBody.setTypeface(null, Typeface.ITALIC);
		} else {
			// Both branches set colour and typeface, because a recycled row still carries the
			// style of the last message it showed.
			holder.messageBody.setTextColor(Color.WHITE);
			holder.messageBody.setTypeface(null, Typeface.NORMAL);
			if (message.belongsToCurrentUser)
				gravity = Gravity.END;
			else if (!message.belongsToPreviousUser)
				showName = message.getMemberData() != null && message.getMemberData().getName() != null;
		}
		// GONE rather than INVISIBLE, so a hidden name takes no height in the row.
		holder.name.setVisibility(showName ? View.VISIBLE : View.GONE);
		if (showName)
			holder.name.setText(message.getMemberData().getName());
		((LinearLayout) convertView).setGravity(gravity);
		return convertView;
	}
}

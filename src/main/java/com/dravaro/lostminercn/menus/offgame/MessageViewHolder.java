/*
 * Holds the name and body text views for one message row.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.widget.TextView;

 class MessageViewHolder {
 
    public TextView name;
    public TextView messageBody;
 
}

/*
 * Lists all saved messages in a RecyclerView, binding each row's text and a star icon chosen from
 * its fav flag. Unlike the favorites row, the delete icon stays visible and clickable here. A long
 * press on the row body goes to a separate listener set through setOnLongPressListener. Fav,
 * delete, play and row taps share one click listener, which receives the tapped view plus the
 * row's trimmed id and message.
 */
package com.dorvidor.vanni.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.models.MessageModel;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private ClickListner clickPressed;
    private ScrollListener scrollListener;
    Activity context;
    public ArrayList<MessageModel> list;

    public MessageAdapter(Activity context, ArrayList<MessageModel> list) {
        this.context = context;
        this.list = list;
    }

    public interface ScrollListener {
        void LongPressed(String id, String name);
    }

    public void setOnLongPressListener(ScrollListener newListener) {
        scrollListener = newListener;
    }

    public interface ClickListner {
        void clickPressed(View view, String id, String name);
    }

    public void setOnClickPressListener(ClickListner newListener) {
        clickPressed = newListener;
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.message_item_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_Message.setText(list.get(position).getMessage().toString());
        if (list.get(position).getIs_Fav() != null) {
            // Example: a flag of "1" gives the filled star, while "0", " 1" (the whole string must
            // match) or null give the outlined star.
            if (list.get(position).getIs_Fav().matches("1")) {
                holder.iv_Fav.setBackground(context.getResources().getDrawable(R.drawable.ic_star_black_24dp));
            } else {
                holder.iv_Fav.setBackground(context.getResources().getDrawable(R.drawable.ic_star_border_black_24dp));
            }
        } else {
            holder.iv_Fav.setBackground(context.getResources().getDrawable(R.drawable.ic_star_border_black_24dp));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tv_Message;
        LinearLayout ll_Chat;
        ImageView iv_Fav,iv_Delete,iv_Play;
        RelativeLayout rl_Chat;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Message = (TextView)itemView.findViewById(R.id.tv_Message);
            ll_Chat = (LinearLayout) itemView.findViewById(R.id.ll_Chat);
            iv_Fav = (ImageView) itemView.findViewById(R.id.iv_Fav);
            iv_Delete = (ImageView) itemView.findViewById(R.id.iv_Delete);
            iv_Play = (ImageView) itemView.findViewById(R.id.iv_Play);

            iv_Fav.setOnClickListener(this);
            // Delete taps are wired here, so the click listener also receives this view and has to
            // handle it.
            iv_Delete.setOnClickListener(this);
            iv_Play.setOnClickListener(this);
            ll_Chat.setOnClickListener(this);
            // Only the row body has a long-press handler; the icons respond to plain taps only.
            ll_Chat.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap does nothing. Id and message are looked up from the
            // list at the holder's current position when the tap happens.
            if(clickPressed != null){
                clickPressed.clickPressed(v,list.get(getPosition()).getId().toString().trim(),list.get(getPosition()).getMessage().toString().trim());
            }
        }

        /**
         * A long press on the row hands the same trimmed id and message to the long-press listener.
         */
        @Override
        public boolean onLongClick(View v) {
            if(scrollListener != null){
                scrollListener.LongPressed(list.get(getPosition()).getId().toString().trim(),list.get(getPosition()).getMessage().toString().trim());
            }
            // Returning true consumes the long press, so the row's click handler does not also
            // fire when the finger lifts.
            return true;
        }
    }
}

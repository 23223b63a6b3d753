/*
 * Shows favorite messages in a RecyclerView. Each row gets the message text, an icon chosen from
 * the message's fav flag, and a hidden delete icon. The adapter keeps a reference to the caller's
 * list, so later edits to that list appear only after the RecyclerView is notified. Taps on the
 * fav icon, the play icon or the row body all go to one click listener. That listener gets the
 * tapped view with the row's trimmed id and message, and must use the view to tell the taps apart.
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

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private ClickListner clickPressed;
    private ScrollListener scrollListener;
    Activity context;
    public ArrayList<MessageModel> list;

    public FavoriteAdapter(Activity context, ArrayList<MessageModel> list) {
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
    public FavoriteAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fav_item_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_Message.setText(list.get(position).getMessage().toString());
        // matches tests the whole string, so only a flag of exactly "1" picks the pink icon. "0",
        // any other value, or null all fall to the black icon.
        if (list.get(position).getIs_Fav() != null) {
            if (list.get(position).getIs_Fav().matches("1")) {
                holder.iv_Fav.setBackground(context.getResources().getDrawable(R.drawable.ic_close_pink_24dp));
            } else {
                holder.iv_Fav.setBackground(context.getResources().getDrawable(R.drawable.ic_close_black_24dp));
            }
        } else {
            holder.iv_Fav.setBackground(context.getResources().getDrawable(R.drawable.ic_close_black_24dp));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_Message;
        LinearLayout ll_Chat;
        ImageView iv_Fav,iv_Play,iv_Delete;
        RelativeLayout rl_Chat;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Message = (TextView)itemView.findViewById(R.id.tv_Message);
            ll_Chat = (LinearLayout) itemView.findViewById(R.id.ll_Chat);
            iv_Fav = (ImageView) itemView.findViewById(R.id.iv_Fav);
            iv_Play = (ImageView) itemView.findViewById(R.id.iv_Play);
            iv_Delete = (ImageView) itemView.findViewById(R.id.iv_Delete);

            // Hidden in this layout, so the delete icon never takes taps and never reaches the
            // listener.
            iv_Delete.setVisibility(View.GONE);
            iv_Fav.setOnClickListener(this);
            iv_Play.setOnClickListener(this);
            ll_Chat.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set. The id and message are read again at
            // click time from the holder's current position, not captured at bind.
            if(clickPressed != null){
                clickPressed.clickPressed(v,list.get(getPosition()).getId().toString().trim(),list.get(getPosition()).getMessage().toString().trim());
            }
        }
    }
}

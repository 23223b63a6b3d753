/*
 * Binds three favourite models into the message screen's RecyclerView. It checks the close icon
 * each flag gets and that the delete icon is hidden. It also checks that the star, the play icon
 * and the row each report their view id, row id and message to the listener.
 */
package com.dorvidor.vanni.adapter;

import static com.dorvidor.vanni.TestRows.iconOf;
import static com.dorvidor.vanni.TestRows.list;
import static com.dorvidor.vanni.TestRows.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.activities.MainActivity;
import com.dorvidor.vanni.models.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteAdapterTest {

    private MessageModel model(String id, String message, String fav) {
        MessageModel model = new MessageModel();
        model.setId(id);
        model.setMessage(message);
        model.setIs_Fav(fav);
        return model;
    }

    @Test
    public void bindsFavouriteRowsAndReportsTheirTaps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third model has a null flag, which is drawn the same as "0".
        FavoriteAdapter adapter = new FavoriteAdapter(activity, new ArrayList<>(asList(
                model("1", "pinned", "1"), model("2", "plain", "0"), model("3", "unset", null))));
        final List<String> taps = new ArrayList<>();
        adapter.setOnClickPressListener(new FavoriteAdapter.ClickListner() {
            @Override
            public void clickPressed(View view, String id, String name) {
                // Each tap is recorded as view id, row id and message text, so the order of the
                // taps can be compared.
                taps.add(view.getId() + ":" + id + ":" + name);
            }
        });
        // Replaces the activity's own adapter, so only these three rows are shown.
        list(activity).setAdapter(adapter);

        assertEquals(R.drawable.ic_close_pink_24dp, iconOf(row(activity, 0)));
        assertEquals(R.drawable.ic_close_black_24dp, iconOf(row(activity, 1)));
        assertEquals(R.drawable.ic_close_black_24dp, iconOf(row(activity, 2)));
        View row = row(activity, 0);
        assertEquals(View.GONE, row.findViewById(R.id.iv_Delete).getVisibility());
        row.findViewById(R.id.iv_Fav).performClick();
        row.findViewById(R.id.iv_Play).performClick();
        row.performClick();
        // A tap on the row body reports the id ll_Chat.
        assertEquals(asList(R.id.iv_Fav + ":1:pinned", R.id.iv_Play + ":1:pinned", R.id.ll_Chat + ":1:pinned"), taps);
    }
}

/*
 * Centered dialog that explains the gift badges in a vertical list. The constructor builds a fixed
 * list of five entries, each with an icon, a localized description and two color strings. initView
 * hands that list to a GiftSignDesAdapter inside a vertical RecyclerView. The close icon is the
 * only click target handled.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.adapter.GiftSignDesAdapter;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.info.GiftSignDes;

import java.util.ArrayList;

public class GiftSignDesDialog extends BaseShowDialog implements View.OnClickListener {

    /**
     * The order of the additions is the order shown; the list is filled once, in the constructor,
     * and never cleared.
     */
    private final ArrayList<GiftSignDes> signDesList = new ArrayList<>();

    public GiftSignDesDialog(@NonNull Context context) {
        super(context);
        // The two hex strings of each entry are passed to GiftSignDes as given; the second one is
        // the same for all five entries.
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_lucky,context.getString(R.string.gift_sign_des_lucky),"#51CE6C","#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_global,context.getString(R.string.gift_sign_des_global),"#51B0CE","#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_hot,context.getString(R.string.gift_sign_des_hot),"#821BFE","#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_vip,context.getString(R.string.gift_sign_des_vip),"#000000","#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_ai,context.getString(R.string.gift_sign_des_ai),"#821BFE","#2D2D2D"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_sign_des;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        // The dialog itself is the listener, and onClick tells the views apart by id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        GiftSignDesAdapter adapet = new GiftSignDesAdapter(getContext(), signDesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Vertical is LinearLayoutManager's default orientation; here it is set explicitly.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapet);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_close){
            this.dismiss();
        }
    }
}

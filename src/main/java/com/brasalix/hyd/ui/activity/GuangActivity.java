/*
 * Shows a two-column grid of items of one kind, chosen by the "type" extra ("1" or "2"), and
 * closes if that extra is missing. The title is set from the type, and a request built by
 * Kk1_f20_Pack.pack_getQK loads the items. When the reply arrives, its first row is dropped, the
 * rest fill the grid, and tapping an item opens GuangBTActivity with that item's p1, p3 and the
 * same type.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f20_Pack;
import com.brasalix.hyd.ui.adapter.AdpGuangQk;
import com.brasalix.util.LocalUtil;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class GuangActivity extends BaseActivity {

    /**
     * Keeps the last reply after its first row is removed.
     */
    private ArrayList<HashMap<String, String>> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_guang);

        final MultiColumnListView pla = (MultiColumnListView) findViewById(R.id.pbl);
        String type = getIntent().getStringExtra("type");
        if (type == null) {
           finish();
        } else {
            TextView qkh = (TextView) findViewById(R.id.tv_qkh);
            // Any other type value leaves the title text from the layout.
            if (type.equals("1")) {
                qkh.setText(getString(R.string.fx_hi_ys));
            } else if (type.equals("2")) {
                qkh.setText(getString(R.string.fx_hi_mz));
            }
            // The layout is shared with GuangBTActivity; the share button is hidden on this screen
            // only.
            findViewById(R.id.share_mgz).setVisibility(View.GONE);
            pla.setSelector(getResources().getDrawable(R.drawable.bg_trans));

            Parameter pa = Kk1_f20_Pack.pack_getQK(GlobalVar.selfDd, GlobalVar.ssu, "123", "1", type);
            MTBaseTask task = new MTBaseTask(pa, 0) {

                @Override
                public void onResult(ArrayList<HashMap<String, String>> result) {
                    System.out.println(result);
                    if (result != null && !result.isEmpty()) {
                        // With the first row removed, index 0 is the first item shown.
                        result.remove(0);
                        GuangActivity.this.result = result;
                        pla.setAdapter(new AdpGuangQk(result, LocalUtil.getScreenWidthPx(GuangActivity.this)));
                        pla.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                                // The item id, not the position, indexes the reply, so this relies
                                // on the adapter's ids matching row indexes.
                                int i = (int)id;
                                String qkh = result.get(i).get("p1");
                                String qkbt = result.get(i).get("p3");
                                Intent i1 = new Intent(getApplicationContext(), GuangBTActivity.class);
                                i1.putExtra("qkh", qkh);
                                i1.putExtra("qkbt", qkbt);
                                // The same extra that was checked in onCreate, passed on so the
                                // detail screen can choose its share text.
                                String type = getIntent().getStringExtra("type");
                                i1.putExtra("type", type);
                                startActivity(i1);
                            }
                        });
                    }
                }
            };
            task.exc();
            findViewById(R.id.iv_goTop).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Scrolls the grid back to the first item with no offset.
                    pla.smoothScrollToPosition(0, 0);
                    System.err.println(1233211234567l);
                }
            });
        }
    }

    public void back(View view) {
        // 按<退出>按钮
        finish();
    }

}

/*
 * Shows a paged list of posts for the user given by the "dd" extra, titled with "name" or, failing
 * that, dd. onCreated closes at once without dd; otherwise init wires load-more and the header
 * link, and load fetches page index. Each result drops its header row and is appended through one
 * WebListAdp. toHome opens either the user's own profile page or the other-user page, depending on
 * dd.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.adapter.WebListAdp;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_prosonwb_list)
public class ProsonWbActivity extends BaseBindActivity {
    @BindView(viewId = R.id.title)
    private TextView title;
    private String dd, name;
    /**
     * Page to request; onLoad increases it before each load-more request, so every load-more asks
     * for the next page whatever the previous outcome.
     */
    private int index = 1;
    @BindView(viewId = R.id.list)
    private ListView list;
    @BindView(viewId = R.id.srf)
    private SwipeReflushLayout stf;
    @BindView(viewId = R.id.personpage)
    private View personpage;
    private WebListAdp adp;

    @Override
    public void onCreated(Bundle savedInstanceState) {
        Intent i = getIntent();

        dd = i.getStringExtra("dd");
        name = i.getStringExtra("name");
        if (dd == null) {
            finish();
        } else {
            if (name == null) {
                name = dd;
            }
            init();
            load();
        }
    }

    private void init() {
        title.setText(name);
        stf.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                index++;
                load();

            }
        });

        personpage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toHome(v);

            }
        });
    }

    private void load() {
        Parameter pa = Kk5_pack.getWeiboByDd("12", dd, GlobalVar.selfDd, GlobalVar.ssu, index + "");
        new MTBaseTask(pa, 0) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                // Only the load-more spinner is cleared, since this screen sets no refresh
                // listener.
                stf.setLoading(false);
                // 第一行是回复头，不是微博
                if (result != null) {
                    if (!result.isEmpty()) {
                        result.remove(0);
                    }
                    setData(result);
                }
            }
        }.exc();
    }

    /**
     * The first result creates the adapter and later pages are appended to it.
     */
    private void setData(ArrayList<HashMap<String, String>> result) {

        if (adp == null) {
            list.setAdapter(adp = new WebListAdp(LocalUtil.getScreenWidthPx(this), result, false));
        } else {
            adp.addData(result);
        }
    }

    public void click_return(View v) {
        finish();
    }

    /**
     * The user's own id opens Personalhomepage with only "dd", so it starts on the profile pane.
     * Any other id opens PersonalHomePage_OtherActivity with a protocol map {f=12} and
     * GlobalVar.gco as "code"; the transition has no animation.
     */
    public void toHome(View v) {

        Intent i = null;
        if (dd.equals(GlobalVar.selfDd)) {
            i = new Intent(this, Personalhomepage.class);
            i.putExtra("dd", dd);
        } else {
            i = new Intent(this, PersonalHomePage_OtherActivity.class);
            HashMap<String, String> pro = new HashMap<String, String>();
            pro.put("f", "12");
            i.putExtra("protocol", pro);
            i.putExtra("dd", dd);
            i.putExtra("code", GlobalVar.gco);
        }
        startActivity(i);
        overridePendingTransition(0, 0);
    }
}

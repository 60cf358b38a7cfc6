package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.GroupChatRecordPartVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.ui.adapter.Adp_groupCache;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.dialog.ClearUnreadNumDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class GroupChatActivity extends BaseActivity {
    private ListView listView;
    private Button button;
    private Adp_groupCache adp_groupCache;
    private List<HashMap<String, String>> data;
    private GroupChatActivity groupChatActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_chat_cache);

        // The adapter and the click handlers work on the app-wide group list held by groupChatVar.
        data = HiydApplication.groupChatVar.getGroup_datasource();
        adp_groupCache = new Adp_groupCache(this, data);

        findUI();
        initUI();
        // Registers this instance so groupChatVar can trigger updateUI.
        HiydApplication.groupChatVar.setGroupChatActivity(this);
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList so a Serializable value is stored whatever List type data is.
        outState.putSerializable("data", new ArrayList<HashMap<String, String>>(data));
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Runs after onCreate. The click handlers then read the restored list, while onResume
            // hands the adapter the shared source again.
            this.data = ((ArrayList<HashMap<String, String>>)savedInstanceState.getSerializable("data"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    public void back(View view){
        finish();
    }

    public void updateUI(){
        // Can be called from any thread; the update runs first on the main looper.
        if (adp_groupCache != null)
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adp_groupCache.setDataSource(HiydApplication.groupChatVar.getGroup_datasource());
            }
        });
    }

    private void findUI() {
        listView = (ListView) findViewById(R.id.chatlist);
        button = (Button) findViewById(R.id.xpc);
    }

    private void initUI() {
        listView.setDividerHeight(0);
        listView.setAdapter(adp_groupCache);
        clicklistenLV();
        clicklistenButton();
        // Set here so the dialogs opened from the listeners get this activity as their owner.
        groupChatActivity = this;

    }

    private void clicklistenLV() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The item id is used as an index into data, so the adapter's ids must be
                // positions in data.
                Map<String, String> map = data.get((int) id);
                String gno = map.get("groupNo") ;
                GroupChatRecordPartVar.getDataSource(gno, GlobalVar.selfDd);
                Intent intent = new Intent(GlobalVar.hiydapp,ChatActivity_for_Group.class);
                intent.putExtra("f", map.get("f"));
                intent.putExtra("gno_now", gno);
                intent.putExtra("gco_now", map.get("q6"));
                intent.putExtra("gna_now", map.get("q7"));
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final HashMap<String, String> row = data.get((int) id);

                // Only what == 1 deletes. Stored records go first, then the row is removed from
                // the shared list.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            Group_chat_Operation.deleteByGno(row.get("groupNo"), GlobalVar.selfDd, HiydApplication.context);
                            HiydApplication.groupChatVar.removeRow(row, HiydApplication.context);
                        }
                    }
                };
                Attention_Dialog.showAttention_Dialog(groupChatActivity, handler, getString(R.string.del_gctip), 1);
                // Returning true consumes the long press so no item click follows.
                return true;
            }
        });

    }

    /**
     * 按钮的点击事件
     * 弹出清除未读数的对话框
     */
    private void clicklistenButton() {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Anchored 80 px right of the button's left edge, at its bottom. The two drawables
                // are passed to the dialog.
                ClearUnreadNumDialog.show(groupChatActivity, 2, v.getLeft()+80, v.getBottom(), v,R.drawable.xpc2,R.drawable.xpc1);
            }
        });

    }

}

/*
 * Lets the user delete stored chat messages in one of three scopes: all group chats, all single
 * chats, or the chats with each friend. Each button opens a confirmation dialog. On confirm, the
 * code sets the shared type flag, registers a receiver on a new action string built from the
 * current time, and asks an operation class to delete; that class answers by broadcasting on the
 * action. Each scope starts two deletions: the main store answers on receiver, and the cache
 * answers on receiver1 through the same action with "1" appended. Both receivers unregister on
 * first delivery and choose what to reload from type. The friend scope first loads friend ids
 * through getReceiver and only then starts the two deletions.
 */
package com.brasalix.hyd.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.GroupSingNum;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.operation.dataOperation.Single_chat_Operation;

import java.util.List;

import lu.calnerel.mhd.R;

public class Chat_Set_DeleteMessagesetActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and read by both receivers when the broadcasts
     * arrive: "0" means group chats, "1" single chats and "2" friends. Each confirm handler sets
     * it before it starts any deletion.
     */
    public static String type = "0"; // 删除操作的标志位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyset_deletemessageset);
        TextView deletelyql = (TextView) findViewById(R.id.lyql);
        TextView deletelydl = (TextView) findViewById(R.id.lydl);
        TextView deletehydl = (TextView) findViewById(R.id.hydl);
        deletelyql.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //清除数据库中群聊的全部消息
                click_deletelyql();
            }

        });
        deletelydl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除数据库中单聊的全部消息
                click_deletelydl();
            }

        });
        deletehydl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除删除数据库中跟好友的消息
                click_deletehydl();
            }

        });
    }

    public void click_return(View v) {
        finish();
    }

    private void click_deletelyql() {
        // 删除确认对话框
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sure_operation))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(getString(R.string.set_delmessage_isdel_alllyql))
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The millisecond time as a string serves as a one-off broadcast
                                // action, so the reply reaches only the receiver registered for
                                // this click.
                                String bh = System.currentTimeMillis() + "";
                                type = "0";
                                // Registering before the delete call means the receiver is already
                                // listening when the completion broadcast arrives.
                                registerReceiver(receiver, new IntentFilter(bh));
                                // Deletes the group chat messages of the current user; the
                                // operation is expected to broadcast on bh when done, and receiver
                                // handles it.
                                Group_chat_Operation.deleteqlBydd(GlobalVar.selfDd,
                                        getBaseContext(), bh);

                                // The cache reply uses a separate action so that it reaches
                                // receiver1 and not receiver. For example, bh "12345" gives bh1
                                // "123451".
                                String bh1 = bh + "1";
                                registerReceiver(receiver1, new IntentFilter(bh1));
                                Group_chat_Operation.deleteCacheqlBydd(
                                        GlobalVar.selfDd, getBaseContext(), bh1);

                                //未读消息记录清0
                                GroupSingNum.getInstance().clean();
                                // 异步更新数据库
                                HiydApplication.operation_threadpool
                                        .execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs on the shared thread pool, off the UI thread,
                                                // and clears the stored unread counts for the
                                                // current user after the in-memory counts were
                                                // cleared.
                                                Group_chat_cacheDao.cleanSingnum(
                                                        GlobalVar.selfDd,
                                                        GlobalVar.hiydapp);
                                            }
                                        });
                            }

                        }).setNegativeButton(getString(R.string.cancle), null).show();
    }

    private void click_deletelydl() {
        // 删除确认对话框
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sure_operation))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(getString(R.string.set_delmessage_isdel_alllydl))
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String bh = System.currentTimeMillis() + "";
                                // Set to "1" so that receiver1 reloads the single chat list and
                                // not the group cache.
                                type = "1";
                                registerReceiver(receiver, new IntentFilter(bh));
                                // 清除数据库所有单聊消息记录
                                Single_chat_Operation.deletelyBydd(
                                        GlobalVar.selfDd,
                                        getBaseContext(), bh);

                                String bh1 = bh + "1";
                                registerReceiver(receiver1, new IntentFilter(bh1));
                                Single_chat_Operation.deleteCacheLyBydd(GlobalVar.selfDd,
                                        getBaseContext(), bh1);
                            }

                        }).setNegativeButton(getString(R.string.cancle), null).show();
    }

    private void click_deletehydl() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sure_operation))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(getString(R.string.set_delmessage_isdel_allhy))
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only getReceiver is registered here; the two deletion receivers
                                // are registered once the friend ids have arrived.
                                type = "2";
                                // 获取好友列表dd，准备删除信息
                                String bh = System.currentTimeMillis() + "";
                                registerReceiver(getReceiver, new IntentFilter(bh));
                                // The friend ids come back as a "data" list extra in a broadcast
                                // on bh.
                                Relation_Operation.loadFrends(bh, getBaseContext());
                            }

                        }).setNegativeButton(getString(R.string.cancle), null).show();
    }

    /**
     * Turns the friend id list into an array and starts the message and cache deletions for those
     * ids. A null or empty list ends the flow, so nothing is deleted and no toast appears.
     */
    private BroadcastReceiver getReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering at once makes each registration one-shot, so the next confirm can
            // register the same object again.
            unregisterReceiver(this);

            @SuppressWarnings("unchecked")
            List<String> data = (List<String>) intent.getExtras().get("data");
            if (data == null || data.size() <= 0) {
                return;
            }

            // The delete calls take a String array, so the list is copied element by element.
            String[] dd = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                dd[i] = data.get(i);
            }
            // A new time-based action pair is used, in the same way as in the other two scopes.
            String bh = System.currentTimeMillis() + "";
            registerReceiver(receiver, new IntentFilter(bh));
            Single_chat_Operation.deleteBydd(dd, getBaseContext(), bh);

            String bh1 = bh + "1";
            registerReceiver(receiver1, new IntentFilter(bh1));
            // The cache deletion gets the user's own id as well as the friend ids.
            Single_chat_Operation
                    .deleteCacheBydd(GlobalVar.selfDd, dd, getBaseContext(), bh1);
        }
    };

    /**
     * Handles completion of a cache deletion. For group chats ("0") the group chat cache is
     * reloaded; for single and friend deletions the single chat list.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(this);
            // Types "1" and "2" both change single chat data, so both reload the same single chat
            // source.
            if (type.equals("2") || type.equals("1")) {
                HiydApplication.singlechatpartVar.S_GetdatasourceArr();

            } else if (type.equals("0")) {
                Group_chat_Operation.loadGroupChatCache(GlobalVar.selfDd, getBaseContext());
            }

            // A toast appears here for every type, and receiver shows its own, so one confirm
            // normally gives two success toasts.
            Toast.makeText(getApplicationContext(),
                    getString(R.string.del_success), Toast.LENGTH_SHORT)
                    .show();
        }
    };

    /**
     * Handles completion of the main-store deletion. For the group scope it reloads the group chat
     * cache and broadcasts "GROUPMESSAGE_DELETE" so that listeners elsewhere can refresh; for the
     * single and friend scopes it only shows the toast, and receiver1 does the reload.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(this);
            if (type.equals("2") || type.equals("1")) {

            } else if (type.equals("0")) {
                Group_chat_Operation.loadGroupChatCache(GlobalVar.selfDd,
                        Chat_Set_DeleteMessagesetActivity.this.getApplicationContext());

                context.sendBroadcast(new Intent("GROUPMESSAGE_DELETE"));
            }
            Toast.makeText(getBaseContext(),
                    getString(R.string.del_success), Toast.LENGTH_SHORT)
                    .show();
        }
    };
}

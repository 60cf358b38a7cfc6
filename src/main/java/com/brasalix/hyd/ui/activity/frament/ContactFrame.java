/*
 * Shows three swipe-refreshable contact lists for types 2, 3 and 4 (gz, fans, xhxh), with one
 * visible at a time and chosen through tab-like TextViews. onCreateView builds the views and
 * listeners, selects the gz tab (which starts its first load) and registers two broadcast
 * receivers; onDestroyView unregisters them. A load takes an id array from Address_DataManager
 * under the type number as a string, shows cached rows from UserInfoDao, then replaces them with
 * rows from GetUserInfoTask. Pull-to-refresh runs LoadGzFsXhxhTask, rebuilds the id set from the
 * matching DAO, clears the adapter and resets the tab's loaded flag, then re-enters the tab's
 * click method so the list loads again.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Address_DataManager;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.AttentionDao;
import com.brasalix.hyd.dao.FansDao;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.dao.XhXhDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.MyHashMap;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.task.realation.LoadGzFsXhxhTask;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.adapter.Adp_Address_book;
import com.brasalix.hyd.ui.dialog.Ly_menuDialog;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * 联系人主界面
 *
 */

public class ContactFrame extends Fragment {
    /**
     * Lists are numbered 2 to 4 to match TYPE_GZ, TYPE_FS and TYPE_XHXH and the
     * Address_DataManager keys "2", "3" and "4"; TYPE_HY has no list.
     */
    private ListView contactList3;
    private ListView contactList2;
    private ListView contactList4;

    /**
     * Each adapter backs the ListView and SwipeReflushLayout that share its number; all three are
     * created in initUi before anything else touches them.
     */
    private Adp_Address_book adp2;
    private Adp_Address_book adp3;
    /**
     * Visible only when the Setting flag "is_app_update" is true; initUi reads it once.
     */
    private ImageView imgupdate;
    private Adp_Address_book adp4;

    /**
     * Root of the inflated layout; the local findViewById reads from it, so no view lookup works
     * until onCreateView has assigned it.
     */
    private View contextView;
    private TextView tvhy, tvgz, tvfans, tvhxxh, tvmenu;

    /**
     * Sent as the "f" extra to the chat screen and passed to GetUserInfoTask. It starts as "9", is
     * restored in onCreate, is saved in onSaveInstanceState, and each click method sets it to
     * "19".
     */
    public String f = "9";
    /**
     * True once a tab's first load has started. The loadXxFromDb methods reset it to false so that
     * the click method they call loads again, and the relation receiver adds rows only to lists
     * whose flag is set.
     */
    private boolean isLoadGz;
    private boolean isLoadFs;
    private boolean loadXhxh;
    /**
     * Pull-to-refresh and load-more wrappers around the lists; showTpye switches their visibility.
     */
    private SwipeReflushLayout nkj_list_srf2;
    private SwipeReflushLayout nkj_list_srf3;
    private SwipeReflushLayout nkj_list_srf4;

    /**
     * These values also serve as Address_DataManager keys (as strings, e.g. TYPE_FS gives "3") and
     * as the "type" extra of the relation broadcast.
     */
    public static final int TYPE_HY = 1;
    public static final int TYPE_GZ = 2;
    public static final int TYPE_FS = 3;
    public static final int TYPE_XHXH = 4;

    public ArrayList<HashMap<String, String>> result;

    /**
     * Kept so onDestroyView can unregister the receivers that onCreateView registered on the
     * activity.
     */
    private BroadcastReceiver headReceiver;
    private BroadcastReceiver relationReceiver;

    /**
     * Order matters: initUi must find the views and create the adapters before click_gz uses them,
     * and regist needs getActivity, which is available while the view is being created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params are not resolved against the container;
        // the view is kept in contextView for findViewById.
        contextView = inflater.inflate(R.layout.act_address_book, null);
        initUi();
        click_gz();
        regist();

        // Stores this instance in the shared HiydApplication.contactInfoPartVar holder, so code
        // holding that reference can reach the fragment, e.g. to call updateUI.
        HiydApplication.contactInfoPartVar.contactFrame = this;
        return contextView;
    }

    /**
     * Keeps the given list reference as is; nothing else in this class reads it.
     */
    public void setDate(ArrayList<HashMap<String, String>> result) {
        this.result = result;
    }

    /**
     * Opens single chat for a row: "dd" is the row's "p1" value, and the whole row (a Serializable
     * HashMap) goes as "userinfo" along with GlobalVar.gco and the current f.
     */
    private void tz(HashMap<String, String> row) {
        Intent i = new Intent(getActivity(), ChatActivity_for_Single.class);
        i.putExtra("dd", row.get("p1"));
        i.putExtra("userinfo", row);
        i.putExtra("code", GlobalVar.gco);
        i.putExtra("f", f);
        startActivity(i);
    }

    /**
     * Same as the one-argument form plus a "q8" extra; the xhxh list calls it with "1".
     */
    private void tz(HashMap<String, String> row, String q8) {
        Intent i = new Intent(getActivity(), ChatActivity_for_Single.class);
        i.putExtra("dd", row.get("p1"));
        i.putExtra("userinfo", row);
        i.putExtra("code", GlobalVar.gco);
        i.putExtra("f", f);
        i.putExtra("q8", q8);
        startActivity(i);
    }

    /**
     * On the action "mhd.myhead.change" this receiver redraws every existing adapter without
     * changing its data.
     */
    private void registHeadChange() {
        BroadcastReceiver senderReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (adp2 != null) {
                    adp2.notifyDataSetChanged();
                }
                if (adp3 != null) {
                    adp3.notifyDataSetChanged();
                }
                if (adp4 != null) {
                    adp4.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(senderReceiver,
                new IntentFilter("mhd.myhead.change"));
        headReceiver = senderReceiver;
    }

    /**
     * Clearing isLoadGz first is what makes click_gz at the end reload the list instead of
     * skipping it.
     */
    private void loadGzFromDb() {
        isLoadGz = false;
        new AsyncTask<Object, Object, ArrayList<String>>() {
            protected ArrayList<String> doInBackground(
                    Object... param) {
                return AttentionDao.getAlldd(GlobalVar.hiydapp);
            }

            // Runs on the UI thread: stops both spinners, replaces the "2" id set with the ids
            // read from AttentionDao, empties the adapter, then calls click_gz, which also
            // switches the visible tab back to gz.
            protected void onPostExecute(ArrayList<String> result) {
                nkj_list_srf2.setRefreshing(false);
                nkj_list_srf2.setLoading(false);
                Address_DataManager.getInstance().clear("2");
                Address_DataManager.getInstance().setData(result, "2");
                adp2.clear(2);
                click_gz();
            }
        }.execute("");
    }

    /**
     * Same cycle as loadGzFromDb for fans: ids come from FansDao, are stored under key "3", and
     * the list is reloaded through click_fans.
     */
    private void loadFsFromDb() {
        isLoadFs = false;
        new AsyncTask<Object, Object, ArrayList<String>>() {
            protected ArrayList<String> doInBackground(
                    Object... param) {
                return FansDao.getAlldd(GlobalVar.hiydapp);
            }

            protected void onPostExecute(ArrayList<String> result) {
                nkj_list_srf3.setRefreshing(false);
                nkj_list_srf3.setLoading(false);
                Address_DataManager.getInstance().clear("3");
                Address_DataManager.getInstance().setData(result, "3");
                adp3.clear(3);
                click_fans();
            }
        }.execute("");
    }

    /**
     * Same cycle for xhxh: ids come from XhXhDao, are stored under key "4", and the list is
     * reloaded through click_hxxh.
     */
    private void loadXhxhFromDb() {
        loadXhxh = false;
        new AsyncTask<Object, Object, ArrayList<String>>() {
            protected ArrayList<String> doInBackground(
                    Object... param) {
                return XhXhDao.getAlldd(GlobalVar.hiydapp);
            }

            protected void onPostExecute(ArrayList<String> result) {
                nkj_list_srf4.setRefreshing(false);
                nkj_list_srf4.setLoading(false);
                Address_DataManager.getInstance().clear("4");
                Address_DataManager.getInstance().setData(result, "4");
                adp4.clear(4);
                click_hxxh();
            }
        }.execute("");
    }

    /**
     * Finds the lists and swipe layouts, attaches empty adapters, then wires refresh, load-more,
     * item clicks and the tab TextViews.
     */
    private void initUi() {
        contactList2 = ((ListView) findViewById(R.id.contact_list2));
        contactList3 = ((ListView) findViewById(R.id.contact_list3));
        contactList4 = ((ListView) findViewById(R.id.contact_list4));
        // All adapters start with an empty list and "19"; rows arrive later through setData,
        // resetData or addData.
        adp2 = new Adp_Address_book(getActivity(),
                new ArrayList<HashMap<String, String>>(), "19");
        adp3 = new Adp_Address_book(getActivity(),
                new ArrayList<HashMap<String, String>>(), "19");
        adp4 = new Adp_Address_book(getActivity(),
                new ArrayList<HashMap<String, String>>(), "19");

        contactList2.setAdapter(adp2);
        contactList3.setAdapter(adp3);
        contactList4.setAdapter(adp4);

        nkj_list_srf2 = (SwipeReflushLayout) findViewById(R.id.nkj_list_srf2);
        nkj_list_srf4 = (SwipeReflushLayout) findViewById(R.id.nkj_list_srf4);
        nkj_list_srf3 = (SwipeReflushLayout) findViewById(R.id.nkj_list_srf3);

        nkj_list_srf2.setDefColors();
        nkj_list_srf3.setDefColors();
        nkj_list_srf4.setDefColors();

        // A refresh clears the "2" ids first, then runs LoadGzFsXhxhTask with 1. The task codes 1,
        // 2 and 3 for gz, fans and xhxh sit one below the TYPE_ values. onResult calls super
        // first, then rebuilds the ids through loadGzFromDb.
        nkj_list_srf2
                .setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Address_DataManager.getInstance().clear("2");
                        new LoadGzFsXhxhTask(GlobalVar.selfDd, GlobalVar.ssu, 1, GlobalVar.hiydapp) {

                            @Override
                            public void onResult(ArrayList<HashMap<String, String>> result) {
                                super.onResult(result);
                                nkj_list_srf2.setRefreshing(false);
                                loadGzFromDb();
                            }
                        }.exc();

                    }
                });

        // Load-more asks Address_DataManager for the "2" ids again. When none remain, load shows
        // no_more and stops the spinner.
        nkj_list_srf2.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
            @Override
            public void onLoad() {

                load(contactList2, TYPE_GZ, nkj_list_srf2);
            }
        });

        // Fans refresh follows the same order with task code 2 and key "3".
        nkj_list_srf3
                .setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {

                        Address_DataManager.getInstance().clear("3");
                        new LoadGzFsXhxhTask(GlobalVar.selfDd, GlobalVar.ssu, 2, GlobalVar.hiydapp) {

                            @Override
                            public void onResult(ArrayList<HashMap<String, String>> result) {
                                super.onResult(result);
                                nkj_list_srf3.setRefreshing(false);
                                loadFsFromDb();
                            }
                        }.exc();
                    }
                });

        nkj_list_srf3.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
            @Override
            public void onLoad() {

                load(contactList3, TYPE_FS, nkj_list_srf3);
            }
        });

        // Xhxh refresh follows the same order with task code 3 and key "4".
        nkj_list_srf4
                .setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Address_DataManager.getInstance().clear("4");

                        new LoadGzFsXhxhTask(GlobalVar.selfDd, GlobalVar.ssu, 3, GlobalVar.hiydapp) {

                            @Override
                            public void onResult(ArrayList<HashMap<String, String>> result) {
                                super.onResult(result);
                                nkj_list_srf4.setRefreshing(false);
                                loadXhxhFromDb();
                            }
                        }.exc();

                    }
                });

        nkj_list_srf4.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                load(contactList4, TYPE_XHXH, nkj_list_srf4);
            }
        });

        // The row is looked up, and row 0 detected, by the id argument rather than by position.
        // Tapping the item with id 0 opens one's own Personalhomepage; any other row opens chat
        // through tz.
        contactList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long pos) {
                HashMap<String, String> row = (HashMap<String, String>) adp2
                        .getItem((int) pos);
                if (pos == 0) {
                    Intent i = new Intent(getActivity(), Personalhomepage.class);
                    i.putExtra("dd", GlobalVar.selfDd);
                    Map<String, String> data = GlobalVar.selfinfoHash;
                    if (data != null) {
                        // Copying into a new HashMap gives putExtra a Serializable value, since
                        // the Map type does not guarantee one. When selfinfoHash is null, the
                        // "userinfo" extra is left out.
                        i.putExtra("userinfo", new HashMap<String, String>(data));
                    }
                    startActivity(i);
                } else {
                    tz(row);
                }

            }
        });
        // Fans list handles taps the same way as the gz list.
        contactList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long pos) {
                HashMap<String, String> row = (HashMap<String, String>) adp3
                        .getItem((int) pos);
                if (pos == 0) {
                    Intent i = new Intent(getActivity(), Personalhomepage.class);
                    i.putExtra("dd", GlobalVar.selfDd);
                    Map<String, String> data = GlobalVar.selfinfoHash;
                    if (data != null) {
                        i.putExtra("userinfo", new HashMap<String, String>(data));
                    }
                    startActivity(i);
                } else {
                    tz(row);
                }

            }
        });

        // Xhxh list differs only in that chat is opened with q8 "1".
        contactList4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long pos) {
                HashMap<String, String> row = (HashMap<String, String>) adp4
                        .getItem((int) pos);
                if (pos == 0) {
                    Intent i = new Intent(getActivity(), Personalhomepage.class);
                    i.putExtra("dd", GlobalVar.selfDd);
                    Map<String, String> data = GlobalVar.selfinfoHash;
                    if (data != null) {
                        i.putExtra("userinfo", new HashMap<String, String>(data));
                    }
                    startActivity(i);
                } else {
                    tz(row, "1");
                }

            }
        });

        tvhy = (TextView) findViewById(R.id.address_book);
        tvgz = (TextView) findViewById(R.id.attention_book);
        tvfans = (TextView) findViewById(R.id.fans_book);
        tvhxxh = (TextView) findViewById(R.id.hxxh_book);
        tvmenu = (TextView) findViewById(R.id.nkj_menu);

        // The Setting flag is read with a default of false, so a missing flag hides the image.
        imgupdate = (ImageView) findViewById(R.id.address_menu);
        boolean isupdate = Setting.getBoolean(getActivity(), "is_app_update",
                false);
        if (isupdate) {
            imgupdate.setVisibility(View.VISIBLE);
        } else {
            imgupdate.setVisibility(View.GONE);
        }
        tvhxxh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                click_hxxh();
            }


        });

        tvgz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                click_gz();
            }
        });
        tvfans.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                click_fans();
            }
        });
        // The menu TextView only opens Ly_menuDialog; it does not change tabs.
        tvmenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Ly_menuDialog.show(getActivity());
            }
        });
    }

    /**
     * Color for unselected tab labels.
     */
    private void typecolor1(TextView tv) {
        int color = GlobalVar.hiydapp.getResources().getColor(R.color.white);
        tv.setTextColor(color);
    }

    /**
     * Color for the selected tab label.
     */
    private void typecolor2(TextView tv) {
        int color = GlobalVar.hiydapp.getResources().getColor(R.color.tab_select);
        tv.setTextColor(color);
    }

    /**
     * Selects gz: the chosen tab gets the "22" background variant and the selected color, the gz
     * list is shown, and the first selection starts a load. The flag is set before load so a
     * second tap while loading does not start a second load.
     */
    private void click_gz() {
        tvhy.setBackgroundResource(R.drawable.tx_bj1);
        tvgz.setBackgroundResource(R.drawable.tx_bj22);
        tvfans.setBackgroundResource(R.drawable.tx_bj2);
        tvhxxh.setBackgroundResource(R.drawable.tx_bj3);
        f = "19";
        typecolor2(tvgz);
        typecolor1(tvhy);
        typecolor1(tvfans);
        typecolor1(tvhxxh);
        showTpye(TYPE_GZ);
        if (!isLoadGz) {
            isLoadGz = true;
            adp2.clear(3);
            load(contactList2, TYPE_GZ, nkj_list_srf2);
        }
    }

    /**
     * TYPE_HY hides all three lists, and a value matching no case leaves visibility unchanged.
     */
    private void showTpye(int type) {
        switch (type) {
            case TYPE_HY:
                nkj_list_srf2.setVisibility(View.GONE);
                nkj_list_srf3.setVisibility(View.GONE);
                nkj_list_srf4.setVisibility(View.GONE);
                break;
            case TYPE_GZ:
                nkj_list_srf2.setVisibility(View.VISIBLE);
                nkj_list_srf3.setVisibility(View.GONE);
                nkj_list_srf4.setVisibility(View.GONE);
                break;
            case TYPE_FS:
                nkj_list_srf2.setVisibility(View.GONE);
                nkj_list_srf3.setVisibility(View.VISIBLE);
                nkj_list_srf4.setVisibility(View.GONE);

                break;
            case TYPE_XHXH:
                nkj_list_srf2.setVisibility(View.GONE);
                nkj_list_srf3.setVisibility(View.GONE);
                nkj_list_srf4.setVisibility(View.VISIBLE);


                break;
        }
    }

    /**
     * Selects fans with the same pattern as click_gz, using key "3" and adp3.
     */
    private void click_fans() {
        tvhy.setBackgroundResource(R.drawable.tx_bj1);
        tvgz.setBackgroundResource(R.drawable.tx_bj2);
        tvfans.setBackgroundResource(R.drawable.tx_bj22);
        tvhxxh.setBackgroundResource(R.drawable.tx_bj3);
        f = "19";
        typecolor2(tvfans);
        typecolor1(tvhy);
        typecolor1(tvgz);
        typecolor1(tvhxxh);
        showTpye(TYPE_FS);
        if (!isLoadFs) {
            isLoadFs = true;
            adp3.clear(3);
            load(contactList3, TYPE_FS, nkj_list_srf3);
        }

    }

    /**
     * Selects xhxh. Here the flag is set after load returns, but load only starts background work
     * on this thread, so the tab is marked loaded before any result arrives.
     */
    private void click_hxxh() {
        tvhy.setBackgroundResource(R.drawable.tx_bj1);
        tvgz.setBackgroundResource(R.drawable.tx_bj2);
        tvfans.setBackgroundResource(R.drawable.tx_bj2);
        tvhxxh.setBackgroundResource(R.drawable.tx_bj33);
        f = "19";
        showTpye(TYPE_XHXH);
        if (!loadXhxh) {
            adp4.clear(TYPE_XHXH);
            load(contactList4, TYPE_XHXH, nkj_list_srf4);
            loadXhxh = true;
        }
        typecolor1(tvfans);
        typecolor1(tvhy);
        typecolor1(tvgz);
        typecolor2(tvhxxh);

    }

    /**
     * Works in two phases. First it reads cached users for dds from UserInfoDao off the UI thread,
     * keyed by "p1" via MyHashMap.turn, and shows them with setData if any exist. Then it starts
     * GetUserInfoTask and replaces the rows with the network result through resetData. The value
     * of f used is the one at the time of the call.
     */
    private void getUserInfo(final ListView list, final Adp_Address_book adp, final String[] dds, final SwipeReflushLayout srf) {
        new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {
            protected ArrayList<HashMap<String, String>> doInBackground(
                    Object... param) {
                ArrayList<HashMap<String, String>> rls = MyHashMap.turn(
                        UserInfoDao.getUsers(GlobalVar.hiydapp, dds),
                        "p1");
                LogUtil.logi("hash", "db 请求完成");
                return rls;
            }

            protected void onPostExecute(
                    ArrayList<HashMap<String, String>> result) {
                // A null or empty cache result leaves the adapter untouched, but the network
                // request below still runs.
                if (result != null && result.size() > 0) {
                    adp.setData(result);
                }

                new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, dds, f, GlobalVar.hiydapp) {
                    @Override
                    public void onUsersInfoResult(ArrayList<HashMap<String, String>> result) {
                        // Both spinners stop whatever the outcome, so the pull or load-more
                        // gesture never stays active.
                        srf.setRefreshing(false);
                        srf.setLoading(false);
                        if (result != null && result.size() > 0) {
                            LogUtil.logi("hash", "net 请求完成");
                            // The first element of the network result is dropped before display;
                            // for example, a result of 5 maps shows 4 rows.
                            result.remove(0);
                            ArrayList<HashMap<String, String>> list = MyHashMap.turn(
                                    result, "p1");
                            adp.resetData(list);
                        } else if (ContactFrame.this.isAdded()) {
                            Toast.makeText(ContactFrame.this.getActivity(),
                                    ContactFrame.this.getString(R.string.connect_timeout),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                }.exc();
            }
        }.execute("");
    }

    /**
     * Fetches ids under the key ""+type (e.g. TYPE_XHXH gives "4") and picks the adapter by type.
     * A type with no case does nothing.
     */
    private void load(ListView contactList, int type, SwipeReflushLayout srf) {
        String dds[] = Address_DataManager.getInstance().getDds(
                "" + type);
        // With no ids, it stops the spinners, shows no_more through the application context and
        // redraws the current rows, without starting any background task.
        if (dds == null || dds.length == 0) {
            srf.setRefreshing(false);
            srf.setLoading(false);
            Toast.makeText(GlobalVar.hiydapp, R.string.no_more, Toast.LENGTH_SHORT).show();
            switch (type) {
                case TYPE_GZ:
                    adp2.notifyDataSetChanged();
                    break;
                case TYPE_FS:
                    adp3.notifyDataSetChanged();
                    break;
                case TYPE_XHXH:
                    adp4.notifyDataSetChanged();
                    break;
            }
            return;
        }
        switch (type) {
            case TYPE_GZ:
                getUserInfo(contactList2, adp2, dds, srf);
                break;
            case TYPE_FS:
                getUserInfo(contactList3, adp3, dds, srf);
                break;
            case TYPE_XHXH:
                getUserInfo(contactList4, adp4, dds, srf);
                break;
        }
    }

    /**
     * Registers the head-change receiver and the relation receiver. The relation receiver reads
     * the extras "type", "a_d" and "dd"; a missing "type" becomes -1, which matches no case and is
     * ignored.
     */
    private void regist() {
        registHeadChange();
        BroadcastReceiver res = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", -1);
                String add = intent.getStringExtra("a_d");
                final String dd = intent.getStringExtra("dd");

                // "a" adds a row, but only to a list that has already loaded; an unloaded list
                // will get the user on its first load anyway. The user is looked up by dd off the
                // UI thread and wrapped as a MyHashMap keyed "p1", and a lookup that returns null
                // adds nothing.
                if ("a".equals(add)) {
                    switch (type) {
                        case TYPE_GZ:
                            if (isLoadGz) {
                                new AsyncTask<Object, Object, HashMap<String, String>>() {
                                    protected HashMap<String, String> doInBackground(Object... param) {
                                        HashMap<String, String> row = (HashMap<String, String>) UserInfoDao.findUserInfoByDd(GlobalVar.hiydapp, dd);
                                        return row;
                                    }

                                    protected void onPostExecute(HashMap<String, String> result) {
                                        if (result != null) {
                                            MyHashMap<String, String> row = new MyHashMap<String, String>(result, "p1");
                                            if (adp2 != null) {
                                                adp2.addData(row);
                                            }
                                        }
                                    }
                                }.execute("");
                            }
                            break;
                        case TYPE_FS:
                            if (isLoadFs) {
                                new AsyncTask<Object, Object, HashMap<String, String>>() {
                                    protected HashMap<String, String> doInBackground(Object... param) {
                                        HashMap<String, String> row = (HashMap<String, String>) UserInfoDao.findUserInfoByDd(GlobalVar.hiydapp, dd);
                                        return row;
                                    }

                                    protected void onPostExecute(HashMap<String, String> result) {
                                        if (result != null) {
                                            MyHashMap<String, String> row = new MyHashMap<String, String>(result, "p1");
                                            if (adp3 != null) {
                                                adp3.addData(row);
                                            }
                                        }
                                    }
                                }.execute("");
                            }
                            break;
                        case TYPE_XHXH:
                            if (loadXhxh) {
                                new AsyncTask<Object, Object, HashMap<String, String>>() {
                                    protected HashMap<String, String> doInBackground(Object... param) {
                                        HashMap<String, String> row = (HashMap<String, String>) UserInfoDao.findUserInfoByDd(GlobalVar.hiydapp, dd);
                                        return row;
                                    }

                                    protected void onPostExecute(HashMap<String, String> result) {
                                        if (result != null) {
                                            MyHashMap<String, String> row = new MyHashMap<String, String>(result, "p1");
                                            if (adp4 != null) {
                                                adp4.addData(row);
                                            }
                                        }
                                    }
                                }.execute("");
                            }
                            break;
                    }
                } else {
                    // Any "a_d" other than "a", including a missing one, removes dd from the
                    // matching adapter whether or not that list has loaded.
                    switch (type) {
                        case TYPE_GZ:
                            if (adp2 != null) {//if为null 则尚未加载
                                adp2.del(dd);
                            }
                            break;
                        case TYPE_FS:
                            if (adp3 != null) {
                                adp3.del(dd);
                            }
                            break;
                        case TYPE_XHXH:
                            if (adp4 != null) {
                                adp4.del(dd);
                            }
                            break;
                    }
                }
            }
        };
        // Registered on the activity, not on this fragment, so it outlives the view unless
        // onDestroyView unregisters it.
        getActivity().registerReceiver(res, new IntentFilter("brasalix_RELATION_DATA_CHANGE"));
        relationReceiver = res;
    }


    /**
     * Delegates to the inflated root view, so it is only usable after onCreateView has set
     * contextView.
     */
    public View findViewById(int id) {
        return contextView.findViewById(id);
    }

    /**
     * On first creation savedInstanceState is null, getString throws, the exception is swallowed,
     * and f keeps "9". A bundle without "f" yields null, which the check below also turns into
     * "9".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            f = savedInstanceState.getString("f");
        } catch (Exception e) {

        }
        if (f == null) {
            f = "9";
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Each onCreateView registers new receivers, so both must be unregistered here. Setting them
     * to null prevents a second unregister, which would throw.
     */
    @Override
    public void onDestroyView() {
        if (headReceiver != null) {
            getActivity().unregisterReceiver(headReceiver);
            headReceiver = null;
        }
        if (relationReceiver != null) {
            getActivity().unregisterReceiver(relationReceiver);
            relationReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Saves f so that onCreate can restore it when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("f", f);
    }

    /**
     * Redraws all three lists from the rows they already hold, without loading anything; null
     * checks keep it callable before initUi has run.
     */
    public void updateUI() {
        if (adp2 != null) {
            adp2.notifyDataSetChanged();
        }
        if (adp3 != null) {
            adp3.notifyDataSetChanged();
        }
        if (adp4 != null) {
            adp4.notifyDataSetChanged();
        }
    }
}

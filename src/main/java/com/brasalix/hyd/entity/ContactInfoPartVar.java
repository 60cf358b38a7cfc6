/*
 * Offers a lazily created singleton that holds no instance state, plus a static hook that
 * refreshes the contact screen. updateUI is passed to whatever ContactFrame is stored in the
 * public static field; when that field is null the call does nothing.
 */
package com.brasalix.hyd.entity;

import com.brasalix.hyd.ui.activity.frament.ContactFrame;

/**
 * 用来缓存通讯录从账号获得集合
 */
public class ContactInfoPartVar {
    private static ContactInfoPartVar contactInfoPartVar = null;

    public static ContactFrame contactFrame;

    // 缓存头像
    public static String tmpicon = null;

    /**
     * 
     * @return 返回单例对象
     */
    public static ContactInfoPartVar getInstance() {
        if (contactInfoPartVar == null)
            contactInfoPartVar = new ContactInfoPartVar();

        return contactInfoPartVar;
    }

    private ContactInfoPartVar() {

    }

    /**
     * 更新联系人界面
     */
    public static void updateUI() {
        if (contactFrame != null) {
            contactFrame.updateUI();
        }
    }
}

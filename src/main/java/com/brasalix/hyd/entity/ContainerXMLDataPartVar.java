/*
 * Receives parsed XML values one element at a time, files them into an XMLDataOFX record and hands
 * that record to the XMLDataContainer body. The caller sets a type first: 0 sends values to the
 * head map, 4 to the blog map, and 1 to 3 collect them in a scratch map. endSpecialElement copies
 * the scratch map into the article, top or comment list for types 1 to 3, and endOneX adds the
 * record to the container's body.
 */
package com.brasalix.hyd.entity;

import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 解析XML，存储数据
 */
public class ContainerXMLDataPartVar {

    private XMLDataContainer xmlDataContainer;

    private XMLDataOFX xmlDataOFX;// 存储的每个x

    /* 一组x的数据 */
    private HashMap<String, String> xHead;
    private ArrayList<HashMap<String, String>> xArt;
    private ArrayList<HashMap<String, String>> xTop;
    private ArrayList<HashMap<String, String>> xCmt;

    private HashMap<String, String> xBlog; // 微博
    
    /**
     * The field starts at 0, so values arriving before any setType call go to the head map.
     */
    private int type;// type=1，art 文章 ； type=2 ，热门文章；type=3，评论

    private String temporaryKey;
    private String temporaryValue;

    private HashMap<String, String> temporaryMap;// 临时存储解析中的中间数据

    /**
     * 构造函数
     * 
     * @param xml
     *            该解析结果就是存储在xml中
     */
    public ContainerXMLDataPartVar(XMLDataContainer xml) {
        this.xmlDataContainer = xml;
        xmlDataOFX = new XMLDataOFX();// 创建对象
        temporaryMap = new HashMap<String, String>();
        memberInit();
    }

    /* 初始化x的数据项 */
    private void memberInit() {
        // Caches the collections returned by the record's getters once, at construction; later
        // writes go to these cached references.
        xHead = xmlDataOFX.getxHead();
        xArt = xmlDataOFX.getxArt();
        xTop = xmlDataOFX.getxTop();
        xCmt = xmlDataOFX.getxCmt();
        xBlog = xmlDataOFX.getxBlog();
    }

    /* 这个接口，用来存储数据在xmlDataOFX中 */
    public void putXData(String currElement, String value) {
        temporaryKey = currElement;
        temporaryValue = value;
        saveData();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 保存数据
     */
    private void saveData() {
        switch (type) {
        case 0:
            xHeadOperation();
            break;
        case 1:
        case 2:
        case 3:
            xSpecialOperation();
            break;
        case 4:
            xBlogOperation();
            break;
        default:
            LogUtil.loge(getClass().getName(), "type is error=" + type);
            break;
        }
    }

    /**
     * 操作微博
     */
    private void xBlogOperation() {
        xBlog.put(temporaryKey, temporaryValue);
    }

    /**
     * 操作 comment
     */
    private void xSpecialOperation() {
        // Values for types 1 to 3 wait here until endSpecialElement, so the fields of one element
        // stay together in one map.
        temporaryMap.put(temporaryKey, temporaryValue); // 存入临时值
    }

    /**
     * x的head的操作方法
     */
    private void xHeadOperation() {
        xHead.put(temporaryKey, temporaryValue);
    }

    /**
     * 每一个X的结束标志
     */
    public void endOneX() {
        // xmlDataOFX is created only in the constructor, so each call adds that same object to the
        // body.
        xmlDataContainer.getBody().add(xmlDataOFX); // 添加到body数据中去
    }
    
    /**
     * 每一个特殊元素的结束标志：art_list, comment等
     */
    public void endSpecialElement() {
        switch (type){
        // A shallow clone is stored because temporaryMap is reused; clearing it right after would
        // otherwise empty the entry just added. Any other type logs and leaves the scratch map as
        // it is.
        case 1:xArt.add((HashMap<String, String>) temporaryMap.clone());
        temporaryMap.clear();
        break;
        case 2:xTop.add((HashMap<String, String>) temporaryMap.clone());
        temporaryMap.clear();
        break;
        case 3:xCmt.add((HashMap<String, String>) temporaryMap.clone());
        temporaryMap.clear();
        break;
        default: LogUtil.loge(getClass().getName(), "type is error=" + type);break;
        }
    }
}

package lu.calnerel.mhd;

/** Automatically generated file. DO NOT MODIFY */
public final class R {

    public static final class attr {

        public static final int borderRadius = 0x7f010000;

        public static final int src = 0x7f010002;

        public static final int type = 0x7f010001;
    }
    public static final class color {

        public static final int bj_qt = 0x7f0a0000;

        public static final int bj_zy = 0x7f0a0001;

        public static final int black = 0x7f0a0002;

        public static final int blacka = 0x7f0a0003;

        public static final int blackarea = 0x7f0a0004;

        public static final int blackset = 0x7f0a0005;

        public static final int bluea = 0x7f0a0006;

        public static final int bqno = 0x7f0a0007;

        public static final int bqsel = 0x7f0a0008;

        public static final int btn_blue = 0x7f0a0009;

        public static final int chat1 = 0x7f0a000a;

        public static final int chat2 = 0x7f0a000b;

        public static final int dialog1 = 0x7f0a000c;

        public static final int fbnull = 0x7f0a000d;

        public static final int fgx = 0x7f0a000e;

        public static final int fhs = 0x7f0a000f;

        public static final int gg_wz = 0x7f0a0010;

        public static final int gold = 0x7f0a0011;

        public static final int guang_bg = 0x7f0a0012;

        public static final int ly_choose = 0x7f0a0013;

        public static final int ly_search_title = 0x7f0a0014;

        public static final int ly_word_style = 0x7f0a0015;

        public static final int manyou = 0x7f0a0016;

        public static final int ql_nr = 0x7f0a0017;

        public static final int red = 0x7f0a0018;

        public static final int silver = 0x7f0a0019;

        public static final int silvera = 0x7f0a001a;

        public static final int tab_select = 0x7f0a001b;

        public static final int tabline = 0x7f0a001c;

        public static final int transparent = 0x7f0a001d;

        public static final int white = 0x7f0a001e;

        public static final int wxz = 0x7f0a001f;

        public static final int xz = 0x7f0a0020;

        public static final int ydwz = 0x7f0a0021;
    }
    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f090000;

        public static final int activity_vertical_margin = 0x7f090001;

        public static final int dp1 = 0x7f090002;

        public static final int input_send = 0x7f090003;

        public static final int input_width = 0x7f090004;

        public static final int margin_chat_top = 0x7f090005;
    }
    public static final class drawable {

        public static final int add_img = 0x7f020000;

        public static final int adp_xy = 0x7f020001;

        public static final int arrow_right = 0x7f020002;

        public static final int auth_follow_cb_chd = 0x7f020003;

        public static final int auth_follow_cb_unc = 0x7f020004;

        public static final int auth_title_back = 0x7f020005;

        public static final int back_press = 0x7f020006;

        public static final int bg_gray = 0x7f020007;

        public static final int bg_image = 0x7f020008;

        public static final int bg_image_unsel = 0x7f020009;

        public static final int bg_qd = 0x7f02000a;

        public static final int bg_send_word = 0x7f02000b;

        public static final int bg_send_word_press = 0x7f02000c;

        public static final int bg_share_dialog = 0x7f02000d;

        public static final int bg_trans = 0x7f02000e;

        public static final int bianji01 = 0x7f02000f;

        public static final int bianji02 = 0x7f020010;

        public static final int bj_float = 0x7f020011;

        public static final int blue_point = 0x7f020012;

        public static final int border1 = 0x7f020013;

        public static final int border1_ql = 0x7f020014;

        public static final int border2 = 0x7f020015;

        public static final int border3 = 0x7f020016;

        public static final int border_backdlg = 0x7f020017;

        public static final int border_chatter_btn = 0x7f020018;

        public static final int border_dl_blue = 0x7f020019;

        public static final int border_input = 0x7f02001a;

        public static final int border_man = 0x7f02001b;

        public static final int border_pink = 0x7f02001c;

        public static final int border_power_up = 0x7f02001d;

        public static final int border_send = 0x7f02001e;

        public static final int border_woman = 0x7f02001f;

        public static final int border_zan = 0x7f020020;

        public static final int btn_back_nor = 0x7f020021;

        public static final int btn_click = 0x7f020022;

        public static final int btn_delete_face = 0x7f020023;

        public static final int btn_gray = 0x7f020024;

        public static final int btn_newbg = 0x7f020025;

        public static final int btn_unclick = 0x7f020026;

        public static final int buxian = 0x7f020027;

        public static final int buxian1 = 0x7f020028;

        public static final int buxian2 = 0x7f020029;

        public static final int chathistory_receive_voice_spk_01 = 0x7f02002a;

        public static final int chathistory_receive_voice_spk_02 = 0x7f02002b;

        public static final int chathistory_receive_voice_spk_03 = 0x7f02002c;

        public static final int chathistory_receive_voice_spk_expired = 0x7f02002d;

        public static final int chathistory_receive_voice_spk_grey = 0x7f02002e;

        public static final int chathistory_send_voice_spk_01 = 0x7f02002f;

        public static final int chathistory_send_voice_spk_02 = 0x7f020030;

        public static final int chathistory_send_voice_spk_03 = 0x7f020031;

        public static final int chathistory_send_voice_spk_expired = 0x7f020032;

        public static final int chathistory_send_voice_spk_green = 0x7f020033;

        public static final int chatter_xj1 = 0x7f020034;

        public static final int chatter_xj2 = 0x7f020035;

        public static final int classic_platform_corners_bg = 0x7f020036;

        public static final int cmm = 0x7f020037;

        public static final int corners_blackground = 0x7f020038;

        public static final int corners_whiteground = 0x7f020039;

        public static final int customer_service = 0x7f02003a;

        public static final int dd1 = 0x7f02003b;

        public static final int dd2 = 0x7f02003c;

        public static final int defadd = 0x7f02003d;

        public static final int default_ptr_flip_bottom = 0x7f02003e;

        public static final int del_btn_nor = 0x7f02003f;

        public static final int del_btn_press = 0x7f020040;

        public static final int delmessage = 0x7f020041;

        public static final int dh_getph_xc = 0x7f020042;

        public static final int dh_getph_xj = 0x7f020043;

        public static final int dh_getph_xz = 0x7f020044;

        public static final int dh_wb1 = 0x7f020045;

        public static final int dh_xc1 = 0x7f020046;

        public static final int dh_xmsg1 = 0x7f020047;

        public static final int dh_xmsg2 = 0x7f020048;

        public static final int dhbj_chat = 0x7f020049;

        public static final int dhbj_chat1 = 0x7f02004a;

        public static final int dhbj_jb = 0x7f02004b;

        public static final int dhbj_sel = 0x7f02004c;

        public static final int dhbj_ty = 0x7f02004d;

        public static final int dhbj_xchat = 0x7f02004e;

        public static final int dhtb = 0x7f02004f;

        public static final int dl_ddp = 0x7f020050;

        public static final int dl_ds = 0x7f020051;

        public static final int dl_groupchat = 0x7f020052;

        public static final int dl_hxxh = 0x7f020053;

        public static final int dl_xh = 0x7f020054;

        public static final int dl_xiehou = 0x7f020055;

        public static final int dongtai_tuiijan = 0x7f020056;

        public static final int ds_check_new = 0x7f020057;

        public static final int edittext_back = 0x7f020058;

        public static final int erroimg = 0x7f020059;

        public static final int face_bg = 0x7f02005a;

        public static final int face_click = 0x7f02005b;

        public static final int faxx01 = 0x7f02005c;

        public static final int faxx02 = 0x7f02005d;

        public static final int fh = 0x7f02005e;

        public static final int find_bj = 0x7f02005f;

        public static final int find_bj_01 = 0x7f020060;

        public static final int find_bj_02 = 0x7f020061;

        public static final int find_bl = 0x7f020062;

        public static final int find_dd = 0x7f020063;

        public static final int find_fjly = 0x7f020064;

        public static final int find_gzw = 0x7f020065;

        public static final int find_ls = 0x7f020066;

        public static final int find_tc = 0x7f020067;

        public static final int find_upla = 0x7f020068;

        public static final int find_wgz = 0x7f020069;

        public static final int find_xhgz = 0x7f02006a;

        public static final int find_xiala = 0x7f02006b;

        public static final int find_xy = 0x7f02006c;

        public static final int find_yd = 0x7f02006d;

        public static final int fj = 0x7f02006e;

        public static final int fj2 = 0x7f02006f;

        public static final int friendcircle = 0x7f020070;

        public static final int fsfx = 0x7f020071;

        public static final int gesture = 0x7f020072;

        public static final int glzz01 = 0x7f020073;

        public static final int go_top = 0x7f020074;

        public static final int guang = 0x7f020075;

        public static final int gx1 = 0x7f020076;

        public static final int gx2 = 0x7f020077;

        public static final int help = 0x7f020078;

        public static final int help_ds_set = 0x7f020079;

        public static final int help_nan_ds = 0x7f02007a;

        public static final int help_nan_gz = 0x7f02007b;

        public static final int help_nan_lt = 0x7f02007c;

        public static final int help_nan_pic = 0x7f02007d;

        public static final int help_nv_jjql = 0x7f02007e;

        public static final int help_nv_qd = 0x7f02007f;

        public static final int help_qz = 0x7f020080;

        public static final int help_qz1 = 0x7f020081;

        public static final int hi_green = 0x7f020082;

        public static final int hi_mz = 0x7f020083;

        public static final int hi_red = 0x7f020084;

        public static final int hi_yellow = 0x7f020085;

        public static final int hi_ys = 0x7f020086;

        public static final int hmd_set = 0x7f020087;

        public static final int ic2 = 0x7f020088;

        public static final int ic_launcher = 0x7f020089;

        public static final int imageerror = 0x7f02008a;

        public static final int img_cancel = 0x7f02008b;

        public static final int imgbj = 0x7f02008c;

        public static final int input_audio_nor = 0x7f02008d;

        public static final int input_audio_press = 0x7f02008e;

        public static final int input_face = 0x7f02008f;

        public static final int input_face_nor = 0x7f020090;

        public static final int input_face_press = 0x7f020091;

        public static final int input_keybord = 0x7f020092;

        public static final int input_more = 0x7f020093;

        public static final int input_more_nor = 0x7f020094;

        public static final int input_more_press = 0x7f020095;

        public static final int input_photos_nor = 0x7f020096;

        public static final int input_photos_press = 0x7f020097;

        public static final int input_record = 0x7f020098;

        public static final int input_send = 0x7f020099;

        public static final int input_soft_nor = 0x7f02009a;

        public static final int input_soft_press = 0x7f02009b;

        public static final int input_voice_1 = 0x7f02009c;

        public static final int input_voice_2 = 0x7f02009d;

        public static final int input_voice_3 = 0x7f02009e;

        public static final int input_voice_4 = 0x7f02009f;

        public static final int input_voice_5 = 0x7f0200a0;

        public static final int input_voice_6 = 0x7f0200a1;

        public static final int input_voice_7 = 0x7f0200a2;

        public static final int input_voice_8 = 0x7f0200a3;

        public static final int itemm_new = 0x7f0200a4;

        public static final int jiantoux = 0x7f0200a5;

        public static final int jiao = 0x7f0200a6;

        public static final int jingao = 0x7f0200a7;

        public static final int jt01 = 0x7f0200a8;

        public static final int jt_sz = 0x7f0200a9;

        public static final int kaoqinan01 = 0x7f0200aa;

        public static final int kuang_qd = 0x7f0200ab;

        public static final int light_blue_point = 0x7f0200ac;

        public static final int line = 0x7f0200ad;

        public static final int load = 0x7f0200ae;

        public static final int loc = 0x7f0200af;

        public static final int location1 = 0x7f0200b0;

        public static final int location2 = 0x7f0200b1;

        public static final int login_01 = 0x7f0200b2;

        public static final int login_change_dd = 0x7f0200b3;

        public static final int login_register = 0x7f0200b4;

        public static final int logo = 0x7f0200b5;

        public static final int logo_bj = 0x7f0200b6;

        public static final int logo_bluetooth = 0x7f0200b7;

        public static final int logo_douban = 0x7f0200b8;

        public static final int logo_dropbox = 0x7f0200b9;

        public static final int logo_email = 0x7f0200ba;

        public static final int logo_evernote = 0x7f0200bb;

        public static final int logo_facebook = 0x7f0200bc;

        public static final int logo_facebookmessenger = 0x7f0200bd;

        public static final int logo_fj = 0x7f0200be;

        public static final int logo_flickr = 0x7f0200bf;

        public static final int logo_foursquare = 0x7f0200c0;

        public static final int logo_googleplus = 0x7f0200c1;

        public static final int logo_instagram = 0x7f0200c2;

        public static final int logo_instapaper = 0x7f0200c3;

        public static final int logo_jy = 0x7f0200c4;

        public static final int logo_kaixin = 0x7f0200c5;

        public static final int logo_kakaostory = 0x7f0200c6;

        public static final int logo_kakaotalk = 0x7f0200c7;

        public static final int logo_laiwang = 0x7f0200c8;

        public static final int logo_laiwangmoments = 0x7f0200c9;

        public static final int logo_les = 0x7f0200ca;

        public static final int logo_line = 0x7f0200cb;

        public static final int logo_linkedin = 0x7f0200cc;

        public static final int logo_mingdao = 0x7f0200cd;

        public static final int logo_pinterest = 0x7f0200ce;

        public static final int logo_pocket = 0x7f0200cf;

        public static final int logo_qq = 0x7f0200d0;

        public static final int logo_qzone = 0x7f0200d1;

        public static final int logo_renren = 0x7f0200d2;

        public static final int logo_shortmessage = 0x7f0200d3;

        public static final int logo_sinaweibo = 0x7f0200d4;

        public static final int logo_sohusuishenkan = 0x7f0200d5;

        public static final int logo_tc = 0x7f0200d6;

        public static final int logo_tencentweibo = 0x7f0200d7;

        public static final int logo_tumblr = 0x7f0200d8;

        public static final int logo_twitter = 0x7f0200d9;

        public static final int logo_vkontakte = 0x7f0200da;

        public static final int logo_wechat = 0x7f0200db;

        public static final int logo_wechatfavorite = 0x7f0200dc;

        public static final int logo_wechatmoments = 0x7f0200dd;

        public static final int logo_whatsapp = 0x7f0200de;

        public static final int logo_xy = 0x7f0200df;

        public static final int logo_yd = 0x7f0200e0;

        public static final int logo_yixin = 0x7f0200e1;

        public static final int logo_yixinmoments = 0x7f0200e2;

        public static final int logo_youdao = 0x7f0200e3;

        public static final int ly_choose2 = 0x7f0200e4;

        public static final int ly_chose_bg2 = 0x7f0200e5;

        public static final int ly_chosed_bg_center = 0x7f0200e6;

        public static final int ly_chosed_bg_left = 0x7f0200e7;

        public static final int ly_chosed_bg_right = 0x7f0200e8;

        public static final int ly_search_bg = 0x7f0200e9;

        public static final int mcancel = 0x7f0200ea;

        public static final int mr_head = 0x7f0200eb;

        public static final int mr_headnv = 0x7f0200ec;

        public static final int mr_wgtp = 0x7f0200ed;

        public static final int msex_lan1 = 0x7f0200ee;

        public static final int msex_lan2 = 0x7f0200ef;

        public static final int msex_nv1 = 0x7f0200f0;

        public static final int msex_nv2 = 0x7f0200f1;

        public static final int mybj = 0x7f0200f2;

        public static final int mybj_item = 0x7f0200f3;

        public static final int mywhite = 0x7f0200f4;

        public static final int mywhiteborder = 0x7f0200f5;

        public static final int myzz_chat = 0x7f0200f6;

        public static final int myzz_img = 0x7f0200f7;

        public static final int myzz_xlb = 0x7f0200f8;

        public static final int nan = 0x7f0200f9;

        public static final int nbg_edittext = 0x7f0200fa;

        public static final int newkj_bl = 0x7f0200fb;

        public static final int newkj_bl1 = 0x7f0200fc;

        public static final int newkj_cz1 = 0x7f0200fd;

        public static final int newkj_cz2 = 0x7f0200fe;

        public static final int newkj_danliao1 = 0x7f0200ff;

        public static final int newkj_danliao2 = 0x7f020100;

        public static final int newkj_dongtai1 = 0x7f020101;

        public static final int newkj_dongtai2 = 0x7f020102;

        public static final int newkj_ds01 = 0x7f020103;

        public static final int newkj_ds02 = 0x7f020104;

        public static final int newkj_faxian1 = 0x7f020105;

        public static final int newkj_faxian2 = 0x7f020106;

        public static final int newkj_jy = 0x7f020107;

        public static final int newkj_jy2 = 0x7f020108;

        public static final int newkj_liaoyou1 = 0x7f020109;

        public static final int newkj_liaoyou2 = 0x7f02010a;

        public static final int newkj_ls = 0x7f02010b;

        public static final int newkj_ls2 = 0x7f02010c;

        public static final int newkj_qunliao01 = 0x7f02010d;

        public static final int newkj_qunliao02 = 0x7f02010e;

        public static final int newkj_tx1 = 0x7f02010f;

        public static final int newkj_tx2 = 0x7f020110;

        public static final int newkj_txl1 = 0x7f020111;

        public static final int newkj_txl2 = 0x7f020112;

        public static final int newkj_zx = 0x7f020113;

        public static final int newstyle_menu = 0x7f020114;

        public static final int newstyle_myblack = 0x7f020115;

        public static final int newstyle_op = 0x7f020116;

        public static final int nv = 0x7f020117;

        public static final int phtolist = 0x7f020118;

        public static final int pin = 0x7f020119;

        public static final int positionfail = 0x7f02011a;

        public static final int power_up_note = 0x7f02011b;

        public static final int progress_1 = 0x7f02011c;

        public static final int q0 = 0x7f02011d;

        public static final int q1 = 0x7f02011e;

        public static final int q2 = 0x7f02011f;

        public static final int q3 = 0x7f020120;

        public static final int q4 = 0x7f020121;

        public static final int q5 = 0x7f020122;

        public static final int q6 = 0x7f020123;

        public static final int q7 = 0x7f020124;

        public static final int q8 = 0x7f020125;

        public static final int q9 = 0x7f020126;

        public static final int qhcs = 0x7f020127;

        public static final int qiandao = 0x7f020128;

        public static final int ql_qd = 0x7f020129;

        public static final int qtq_01 = 0x7f02012a;

        public static final int qtq_02 = 0x7f02012b;

        public static final int radius_10 = 0x7f02012c;

        public static final int register_nan = 0x7f02012d;

        public static final int register_nan_selected = 0x7f02012e;

        public static final int register_nv = 0x7f02012f;

        public static final int register_nv_selected = 0x7f020130;

        public static final int register_reselect = 0x7f020131;

        public static final int remarkandpraise = 0x7f020132;

        public static final int remove = 0x7f020133;

        public static final int rsex1 = 0x7f020134;

        public static final int rsex2 = 0x7f020135;

        public static final int selectbar1 = 0x7f020136;

        public static final int selectbar2 = 0x7f020137;

        public static final int set_del_message = 0x7f020138;

        public static final int set_ds = 0x7f020139;

        public static final int set_email = 0x7f02013a;

        public static final int set_help = 0x7f02013b;

        public static final int set_message_warn = 0x7f02013c;

        public static final int set_pwd = 0x7f02013d;

        public static final int set_sj = 0x7f02013e;

        public static final int setareabtn = 0x7f02013f;

        public static final int shap_yx = 0x7f020140;

        public static final int shap_yx_green = 0x7f020141;

        public static final int shap_yx_red = 0x7f020142;

        public static final int shap_yx_yellow = 0x7f020143;

        public static final int share = 0x7f020144;

        public static final int share_dlg_word = 0x7f020145;

        public static final int shebj = 0x7f020146;

        public static final int shebj_item = 0x7f020147;

        public static final int skyblue_actionbar_back_btn = 0x7f020148;

        public static final int skyblue_actionbar_ok_btn = 0x7f020149;

        public static final int skyblue_editpage_bg = 0x7f02014a;

        public static final int skyblue_editpage_close = 0x7f02014b;

        public static final int skyblue_editpage_divider = 0x7f02014c;

        public static final int skyblue_editpage_image_bg = 0x7f02014d;

        public static final int skyblue_editpage_image_remove = 0x7f02014e;

        public static final int skyblue_logo_baidutieba = 0x7f02014f;

        public static final int skyblue_logo_baidutieba_checked = 0x7f020150;

        public static final int skyblue_logo_bluetooth = 0x7f020151;

        public static final int skyblue_logo_bluetooth_checked = 0x7f020152;

        public static final int skyblue_logo_douban = 0x7f020153;

        public static final int skyblue_logo_douban_checked = 0x7f020154;

        public static final int skyblue_logo_dropbox = 0x7f020155;

        public static final int skyblue_logo_dropbox_checked = 0x7f020156;

        public static final int skyblue_logo_email = 0x7f020157;

        public static final int skyblue_logo_email_checked = 0x7f020158;

        public static final int skyblue_logo_evernote = 0x7f020159;

        public static final int skyblue_logo_evernote_checked = 0x7f02015a;

        public static final int skyblue_logo_facebook = 0x7f02015b;

        public static final int skyblue_logo_facebook_checked = 0x7f02015c;

        public static final int skyblue_logo_facebookmessenger = 0x7f02015d;

        public static final int skyblue_logo_facebookmessenger_checked = 0x7f02015e;

        public static final int skyblue_logo_flickr = 0x7f02015f;

        public static final int skyblue_logo_flickr_checked = 0x7f020160;

        public static final int skyblue_logo_foursquare = 0x7f020161;

        public static final int skyblue_logo_foursquare_checked = 0x7f020162;

        public static final int skyblue_logo_googleplus = 0x7f020163;

        public static final int skyblue_logo_googleplus_checked = 0x7f020164;

        public static final int skyblue_logo_instagram = 0x7f020165;

        public static final int skyblue_logo_instagram_checked = 0x7f020166;

        public static final int skyblue_logo_instapaper = 0x7f020167;

        public static final int skyblue_logo_instapaper_checked = 0x7f020168;

        public static final int skyblue_logo_kaixin = 0x7f020169;

        public static final int skyblue_logo_kaixin_checked = 0x7f02016a;

        public static final int skyblue_logo_kakaostory = 0x7f02016b;

        public static final int skyblue_logo_kakaostory_checked = 0x7f02016c;

        public static final int skyblue_logo_kakaotalk = 0x7f02016d;

        public static final int skyblue_logo_kakaotalk_checked = 0x7f02016e;

        public static final int skyblue_logo_laiwangmoments = 0x7f02016f;

        public static final int skyblue_logo_laiwangmoments_checked = 0x7f020170;

        public static final int skyblue_logo_line = 0x7f020171;

        public static final int skyblue_logo_line_checked = 0x7f020172;

        public static final int skyblue_logo_linkedin = 0x7f020173;

        public static final int skyblue_logo_linkedin_checked = 0x7f020174;

        public static final int skyblue_logo_mingdao = 0x7f020175;

        public static final int skyblue_logo_mingdao_checked = 0x7f020176;

        public static final int skyblue_logo_neteasemicroblog = 0x7f020177;

        public static final int skyblue_logo_neteasemicroblog_checked = 0x7f020178;

        public static final int skyblue_logo_pinterest = 0x7f020179;

        public static final int skyblue_logo_pinterest_checked = 0x7f02017a;

        public static final int skyblue_logo_pocket = 0x7f02017b;

        public static final int skyblue_logo_pocket_checked = 0x7f02017c;

        public static final int skyblue_logo_qq = 0x7f02017d;

        public static final int skyblue_logo_qq_checked = 0x7f02017e;

        public static final int skyblue_logo_qzone = 0x7f02017f;

        public static final int skyblue_logo_qzone_checked = 0x7f020180;

        public static final int skyblue_logo_renren = 0x7f020181;

        public static final int skyblue_logo_renren_checked = 0x7f020182;

        public static final int skyblue_logo_shortmessage = 0x7f020183;

        public static final int skyblue_logo_shortmessage_checked = 0x7f020184;

        public static final int skyblue_logo_sinaweibo = 0x7f020185;

        public static final int skyblue_logo_sinaweibo_checked = 0x7f020186;

        public static final int skyblue_logo_sohumicroblog = 0x7f020187;

        public static final int skyblue_logo_sohumicroblog_checked = 0x7f020188;

        public static final int skyblue_logo_sohusuishenkan = 0x7f020189;

        public static final int skyblue_logo_sohusuishenkan_checked = 0x7f02018a;

        public static final int skyblue_logo_tencentweibo = 0x7f02018b;

        public static final int skyblue_logo_tencentweibo_checked = 0x7f02018c;

        public static final int skyblue_logo_tumblr = 0x7f02018d;

        public static final int skyblue_logo_tumblr_checked = 0x7f02018e;

        public static final int skyblue_logo_twitter = 0x7f02018f;

        public static final int skyblue_logo_twitter_checked = 0x7f020190;

        public static final int skyblue_logo_vkontakte = 0x7f020191;

        public static final int skyblue_logo_vkontakte_checked = 0x7f020192;

        public static final int skyblue_logo_wechat = 0x7f020193;

        public static final int skyblue_logo_wechat_checked = 0x7f020194;

        public static final int skyblue_logo_wechatfavorite = 0x7f020195;

        public static final int skyblue_logo_wechatfavorite_checked = 0x7f020196;

        public static final int skyblue_logo_wechatmoments = 0x7f020197;

        public static final int skyblue_logo_wechatmoments_checked = 0x7f020198;

        public static final int skyblue_logo_whatsapp = 0x7f020199;

        public static final int skyblue_logo_whatsapp_checked = 0x7f02019a;

        public static final int skyblue_logo_yixin = 0x7f02019b;

        public static final int skyblue_logo_yixin_checked = 0x7f02019c;

        public static final int skyblue_logo_yixinmoments = 0x7f02019d;

        public static final int skyblue_logo_yixinmoments_checked = 0x7f02019e;

        public static final int skyblue_logo_youdao = 0x7f02019f;

        public static final int skyblue_logo_youdao_checked = 0x7f0201a0;

        public static final int skyblue_platform_checked = 0x7f0201a1;

        public static final int skyblue_platform_checked_disabled = 0x7f0201a2;

        public static final int skyblue_platform_list_item = 0x7f0201a3;

        public static final int skyblue_platform_list_item_selected = 0x7f0201a4;

        public static final int skyblue_platform_list_selector = 0x7f0201a5;

        public static final int ssdk_auth_title_back = 0x7f0201a6;

        public static final int ssdk_back_arr = 0x7f0201a7;

        public static final int ssdk_logo = 0x7f0201a8;

        public static final int ssdk_oks_ptr_ptr = 0x7f0201a9;

        public static final int ssdk_oks_shake_to_share_back = 0x7f0201aa;

        public static final int ssdk_oks_yaoyiyao = 0x7f0201ab;

        public static final int ssdk_title_div = 0x7f0201ac;

        public static final int ssjp = 0x7f0201ad;

        public static final int sszr = 0x7f0201ae;

        public static final int start = 0x7f0201af;

        public static final int stmy = 0x7f0201b0;

        public static final int strongman = 0x7f0201b1;

        public static final int tab_fbtz_normal = 0x7f0201b2;

        public static final int tab_fbtz_press = 0x7f0201b3;

        public static final int tab_xgzl_normal = 0x7f0201b4;

        public static final int tab_xgzl_press = 0x7f0201b5;

        public static final int title_back = 0x7f0201b6;

        public static final int title_shadow = 0x7f0201b7;

        public static final int tm = 0x7f0201b8;

        public static final int top_bj = 0x7f0201b9;

        public static final int tp_01 = 0x7f0201ba;

        public static final int tp_011 = 0x7f0201bb;

        public static final int tp_02 = 0x7f0201bc;

        public static final int tptb = 0x7f0201bd;

        public static final int tupian = 0x7f0201be;

        public static final int tx001 = 0x7f0201bf;

        public static final int tx1 = 0x7f0201c0;

        public static final int tx2 = 0x7f0201c1;

        public static final int tx3 = 0x7f0201c2;

        public static final int tx_bj1 = 0x7f0201c3;

        public static final int tx_bj11 = 0x7f0201c4;

        public static final int tx_bj2 = 0x7f0201c5;

        public static final int tx_bj22 = 0x7f0201c6;

        public static final int tx_bj3 = 0x7f0201c7;

        public static final int tx_bj33 = 0x7f0201c8;

        public static final int txl_mine_kuang = 0x7f0201c9;

        public static final int up_arrow = 0x7f0201ca;

        public static final int useinfolist = 0x7f0201cb;

        public static final int wancheng01 = 0x7f0201cc;

        public static final int weibo = 0x7f0201cd;

        public static final int weibo_comment = 0x7f0201ce;

        public static final int weibo_up1 = 0x7f0201cf;

        public static final int weibo_up2 = 0x7f0201d0;

        public static final int weibo_ups = 0x7f0201d1;

        public static final int wenhao = 0x7f0201d2;

        public static final int whitecircle = 0x7f0201d3;

        public static final int wlts1 = 0x7f0201d4;

        public static final int wmjf = 0x7f0201d5;

        public static final int xfriend = 0x7f0201d6;

        public static final int xfriend2 = 0x7f0201d7;

        public static final int xfriend3 = 0x7f0201d8;

        public static final int xpc1 = 0x7f0201d9;

        public static final int xpc2 = 0x7f0201da;

        public static final int xysh = 0x7f0201db;

        public static final int xysh2 = 0x7f0201dc;

        public static final int xzzz01 = 0x7f0201dd;

        public static final int yd_gl_down = 0x7f0201de;

        public static final int yd_gl_up = 0x7f0201df;

        public static final int yd_xq_down = 0x7f0201e0;

        public static final int yd_xq_up = 0x7f0201e1;

        public static final int ydbj = 0x7f0201e2;

        public static final int ydzt = 0x7f0201e3;

        public static final int ydzt2 = 0x7f0201e4;

        public static final int ys = 0x7f0201e5;

        public static final int ytjx1 = 0x7f0201e6;

        public static final int ytjx2 = 0x7f0201e7;

        public static final int ytjx3 = 0x7f0201e8;

        public static final int zindpdl = 0x7f0201e9;

        public static final int zjxc = 0x7f0201ea;

        public static final int zx = 0x7f0201eb;
    }
    public static final class id {

        public static final int Cancle = 0x7f0b00de;

        public static final int GrouProgressBar = 0x7f0b0038;

        public static final int MicProgressBar = 0x7f0b004b;

        public static final int Ok = 0x7f0b00dd;

        public static final int actionbarLayout = 0x7f0b0282;

        public static final int address_book = 0x7f0b0002;

        public static final int address_menu = 0x7f0b0007;

        public static final int addressbook_jiao = 0x7f0b010c;

        public static final int all = 0x7f0b0186;

        public static final int all_other = 0x7f0b0017;

        public static final int atDescTextView = 0x7f0b028e;

        public static final int atLayout = 0x7f0b0289;

        public static final int atTextView = 0x7f0b028d;

        public static final int attention_Cancle = 0x7f0b01f8;

        public static final int attention_Ok = 0x7f0b01f7;

        public static final int attention_book = 0x7f0b0003;

        public static final int attention_title = 0x7f0b01f6;

        public static final int backImageView = 0x7f0b0291;

        public static final int bj_content = 0x7f0b0246;

        public static final int btn = 0x7f0b01a4;

        public static final int btn_change_dd = 0x7f0b010b;

        public static final int btn_clipping = 0x7f0b004d;

        public static final int btn_go_on = 0x7f0b0200;

        public static final int btn_heart = 0x7f0b018c;

        public static final int btn_login = 0x7f0b0109;

        public static final int btn_ly_sex = 0x7f0b0022;

        public static final int btn_register = 0x7f0b010a;

        public static final int btn_register_ok = 0x7f0b026c;

        public static final int btn_register_reselect = 0x7f0b0275;

        public static final int btn_restore = 0x7f0b004f;

        public static final int btn_rotate = 0x7f0b004e;

        public static final int btn_sure_back = 0x7f0b01ff;

        public static final int btnqddw = 0x7f0b014b;

        public static final int c_cirle1 = 0x7f0b003a;

        public static final int c_cirle2 = 0x7f0b003e;

        public static final int c_cirle3 = 0x7f0b0042;

        public static final int c_groupchat = 0x7f0b0043;

        public static final int c_groupchatframe = 0x7f0b0041;

        public static final int c_member = 0x7f0b003b;

        public static final int c_memberframe = 0x7f0b0039;

        public static final int c_memberlist = 0x7f0b0046;

        public static final int c_microblog = 0x7f0b003f;

        public static final int c_microblogframe = 0x7f0b003d;

        public static final int camera_upwb = 0x7f0b0227;

        public static final int cancel = 0x7f0b00b0;

        public static final int cancle = 0x7f0b0221;

        public static final int cb_dl_ds_all = 0x7f0b01ea;

        public static final int cb_dl_ds_eachother = 0x7f0b01ee;

        public static final int cb_dl_ds_ilike = 0x7f0b01ec;

        public static final int cb_dl_offline = 0x7f0b01f4;

        public static final int cb_dl_online = 0x7f0b01f2;

        public static final int cb_gbmmts = 0x7f0b0165;

        public static final int cb_gxys = 0x7f0b0166;

        public static final int cb_hysy = 0x7f0b012f;

        public static final int cb_hyzd = 0x7f0b0131;

        public static final int cb_lydlsy = 0x7f0b0127;

        public static final int cb_lydlzd = 0x7f0b0129;

        public static final int cb_lyqlsy = 0x7f0b012b;

        public static final int cb_lyqlzd = 0x7f0b012d;

        public static final int cb_qllimit_receive = 0x7f0b0268;

        public static final int cb_qllimit_unreceive = 0x7f0b026a;

        public static final int cb_register_nan = 0x7f0b0273;

        public static final int cb_register_nv = 0x7f0b0271;

        public static final int cb_wbsy = 0x7f0b0133;

        public static final int cb_wbzd = 0x7f0b0135;

        public static final int cbds1 = 0x7f0b011a;

        public static final int cbds2 = 0x7f0b011c;

        public static final int cbds3 = 0x7f0b011e;

        public static final int cctx = 0x7f0b008e;

        public static final int chater_tx = 0x7f0b01a9;

        public static final int chatlist = 0x7f0b00ed;

        public static final int chattv = 0x7f0b00ac;

        public static final int chattx = 0x7f0b0034;

        public static final int check = 0x7f0b01a0;

        public static final int checkedImageView = 0x7f0b0296;

        public static final int chose_area = 0x7f0b0224;

        public static final int circle = 0x7f0b0000;

        public static final int circlegroupchatlist = 0x7f0b0033;

        public static final int circlememberlist = 0x7f0b0047;

        public static final int circlevp = 0x7f0b0045;

        public static final int ckb_login_remember_pwd = 0x7f0b0108;

        public static final int ckb_register_agree = 0x7f0b027b;

        public static final int closeImageView = 0x7f0b0286;

        public static final int cmtunread_msg = 0x7f0b01c9;

        public static final int contact_list1 = 0x7f0b0009;

        public static final int contact_list2 = 0x7f0b000b;

        public static final int contact_list3 = 0x7f0b000d;

        public static final int contact_list4 = 0x7f0b000f;

        public static final int content = 0x7f0b014f;

        public static final int contentTV = 0x7f0b01b2;

        public static final int contentview = 0x7f0b0077;

        public static final int customerinput = 0x7f0b0078;

        public static final int customerlist = 0x7f0b0075;

        public static final int dd = 0x7f0b02a3;

        public static final int ddnote_bt = 0x7f0b0299;

        public static final int ddnote_ddh = 0x7f0b029b;

        public static final int ddnote_fq = 0x7f0b02a1;

        public static final int ddnote_mima = 0x7f0b029c;

        public static final int ddnote_pass11 = 0x7f0b029e;

        public static final int ddnote_pass22 = 0x7f0b029f;

        public static final int ddnote_qd = 0x7f0b02a0;

        public static final int ddnote_qx = 0x7f0b02a2;

        public static final int ddnote_sm1 = 0x7f0b029d;

        public static final int ddp_title = 0x7f0b007a;

        public static final int dfxx = 0x7f0b0035;

        public static final int divider = 0x7f0b0287;

        public static final int dl_age_sex_type4 = 0x7f0b01b5;

        public static final int dl_nr_type4 = 0x7f0b01b6;

        public static final int dl_unread_num_type4 = 0x7f0b01b4;

        public static final int dlds_jiao = 0x7f0b01e8;

        public static final int dlonline_jiao = 0x7f0b01f0;

        public static final int dongtai_back = 0x7f0b00ad;

        public static final int dq_ll = 0x7f0b0210;

        public static final int ds1 = 0x7f0b0119;

        public static final int ds2 = 0x7f0b011b;

        public static final int ds3 = 0x7f0b011d;

        public static final int ds_addds = 0x7f0b0159;

        public static final int ds_addpy = 0x7f0b015f;

        public static final int ds_addst = 0x7f0b015c;

        public static final int ds_jbt = 0x7f0b0160;

        public static final int ds_lht = 0x7f0b0161;

        public static final int edit_ah = 0x7f0b0149;

        public static final int edit_xy = 0x7f0b0148;

        public static final int editelayout = 0x7f0b00f9;

        public static final int et_content = 0x7f0b017c;

        public static final int et_login_change_dd = 0x7f0b0105;

        public static final int et_login_pwd = 0x7f0b0106;

        public static final int et_register_name = 0x7f0b0274;

        public static final int etadvise = 0x7f0b0122;

        public static final int etemail = 0x7f0b011f;

        public static final int face_view = 0x7f0b01e4;

        public static final int face_view_forlarge = 0x7f0b0228;

        public static final int fans_book = 0x7f0b0004;

        public static final int fbtz = 0x7f0b025c;

        public static final int fff1 = 0x7f0b0011;

        public static final int fh_no = 0x7f0b00e3;

        public static final int fh_ok = 0x7f0b00e2;

        public static final int find_sex0 = 0x7f0b0242;

        public static final int find_sex1 = 0x7f0b0244;

        public static final int find_sex2 = 0x7f0b0245;

        public static final int firstb = 0x7f0b009d;

        public static final int fl_jhy = 0x7f0b01b9;

        public static final int fl_message = 0x7f0b01ad;

        public static final int fm = 0x7f0b0029;

        public static final int force_update_cancle = 0x7f0b0204;

        public static final int force_update_ok = 0x7f0b0203;

        public static final int force_updatedialog_title = 0x7f0b0202;

        public static final int frame_img = 0x7f0b0180;

        public static final int friend_ok = 0x7f0b01ba;

        public static final int fx_warn1 = 0x7f0b00e0;

        public static final int fx_wzdl = 0x7f0b00e1;

        public static final int gallery = 0x7f0b0281;

        public static final int getph_xc = 0x7f0b00e6;

        public static final int getph_xj = 0x7f0b00e5;

        public static final int gl_yd_detailed = 0x7f0b02ab;

        public static final int grid = 0x7f0b00fa;

        public static final int gridView = 0x7f0b0293;

        public static final int groupnum = 0x7f0b0044;

        public static final int guang_bg = 0x7f0b00fb;

        public static final int gv_up_photo = 0x7f0b02a6;

        public static final int gx = 0x7f0b0162;

        public static final int gx_br = 0x7f0b0093;

        public static final int gxbr_fs = 0x7f0b0098;

        public static final int gxbr_gz = 0x7f0b0096;

        public static final int gxbr_hy = 0x7f0b0094;

        public static final int gxbr_qxgz = 0x7f0b0097;

        public static final int gxbr_qxhy = 0x7f0b0095;

        public static final int gztv = 0x7f0b0152;

        public static final int hScrollView = 0x7f0b028b;

        public static final int head = 0x7f0b00b1;

        public static final int help = 0x7f0b00ba;

        public static final int hmd_list = 0x7f0b0124;

        public static final int hmd_srf = 0x7f0b0123;

        public static final int hxxh_book = 0x7f0b0005;

        public static final int hydl = 0x7f0b0118;

        public static final int hywb_new = 0x7f0b00be;

        public static final int id_clipImageLayout = 0x7f0b0053;

        public static final int im1 = 0x7f0b0229;

        public static final int im2 = 0x7f0b022a;

        public static final int im_msg = 0x7f0b009f;

        public static final int im_wb = 0x7f0b00a3;

        public static final int im_wb_num = 0x7f0b00a5;

        public static final int im_wb_tx = 0x7f0b00a4;

        public static final int im_xc = 0x7f0b00a1;

        public static final int imageRemoveBtn = 0x7f0b0290;

        public static final int imageView = 0x7f0b028f;

        public static final int imageView1 = 0x7f0b025f;

        public static final int imagesLinearLayout = 0x7f0b028c;

        public static final int img = 0x7f0b0218;

        public static final int img_adp_upphoto = 0x7f0b01c2;

        public static final int img_checked = 0x7f0b01c3;

        public static final int img_edit_yd = 0x7f0b002b;

        public static final int img_icon = 0x7f0b026e;

        public static final int img_login_img = 0x7f0b0103;

        public static final int img_manage_yd_modify = 0x7f0b013c;

        public static final int img_manage_yd_publish = 0x7f0b013e;

        public static final int img_preview = 0x7f0b0054;

        public static final int img_tx = 0x7f0b019c;

        public static final int img_yd_detailed_photo_s = 0x7f0b02ad;

        public static final int img_yd_gl = 0x7f0b0031;

        public static final int img_yd_xq = 0x7f0b002e;

        public static final int imgnum = 0x7f0b0091;

        public static final int imgs = 0x7f0b00b5;

        public static final int imgtx = 0x7f0b010e;

        public static final int input = 0x7f0b016f;

        public static final int input_bq = 0x7f0b00ef;

        public static final int input_tp = 0x7f0b00f2;

        public static final int input_wz = 0x7f0b00f1;

        public static final int input_yy = 0x7f0b00f0;

        public static final int inpute = 0x7f0b00f3;

        public static final int inpute2 = 0x7f0b0037;

        public static final int iv0 = 0x7f0b022f;

        public static final int iv1 = 0x7f0b0232;

        public static final int iv2 = 0x7f0b0233;

        public static final int iv3 = 0x7f0b0235;

        public static final int iv4 = 0x7f0b0236;

        public static final int iv5 = 0x7f0b0237;

        public static final int iv_adp_up_photolist_icon = 0x7f0b01be;

        public static final int iv_adp_upphotolist_checked = 0x7f0b01c1;

        public static final int iv_avatar = 0x7f0b01a8;

        public static final int iv_btn_send = 0x7f0b017d;

        public static final int iv_dl_ddp_img = 0x7f0b018d;

        public static final int iv_dl_ddp_type = 0x7f0b018e;

        public static final int iv_dl_ds = 0x7f0b016c;

        public static final int iv_dl_online = 0x7f0b0167;

        public static final int iv_face = 0x7f0b01e1;

        public static final int iv_goTop = 0x7f0b00ff;

        public static final int iv_head = 0x7f0b0172;

        public static final int iv_host = 0x7f0b00ea;

        public static final int iv_keybord = 0x7f0b01df;

        public static final int iv_ly_business = 0x7f0b0024;

        public static final int iv_ly_travel = 0x7f0b0023;

        public static final int iv_more = 0x7f0b01e3;

        public static final int iv_nan1 = 0x7f0b022c;

        public static final int iv_nan2 = 0x7f0b022d;

        public static final int iv_nan3 = 0x7f0b022e;

        public static final int iv_nan4 = 0x7f0b0230;

        public static final int iv_nan5 = 0x7f0b0231;

        public static final int iv_photos = 0x7f0b01e7;

        public static final int iv_ql_business = 0x7f0b00eb;

        public static final int iv_ql_limit = 0x7f0b00ec;

        public static final int iv_ql_travel_ly = 0x7f0b00e8;

        public static final int iv_qlgroup = 0x7f0b0261;

        public static final int iv_record = 0x7f0b01de;

        public static final int iv_tx = 0x7f0b01bc;

        public static final int iv_xht = 0x7f0b0199;

        public static final int iv_zz = 0x7f0b0190;

        public static final int jb_Cancle = 0x7f0b027e;

        public static final int jb_Ok = 0x7f0b027d;

        public static final int jb_content = 0x7f0b027c;

        public static final int jl = 0x7f0b019f;

        public static final int kf_message = 0x7f0b01af;

        public static final int layout_btn = 0x7f0b004c;

        public static final int layout_icon = 0x7f0b026d;

        public static final int lbj_2 = 0x7f0b001d;

        public static final int like_all = 0x7f0b0168;

        public static final int line = 0x7f0b023f;

        public static final int lines = 0x7f0b0181;

        public static final int list = 0x7f0b00a9;

        public static final int list_cirle_microblog = 0x7f0b004a;

        public static final int ll = 0x7f0b0101;

        public static final int ll1 = 0x7f0b02a8;

        public static final int llT_yd_detailed_point = 0x7f0b02ac;

        public static final int ll_2 = 0x7f0b00bd;

        public static final int ll_all = 0x7f0b01ca;

        public static final int ll_bl = 0x7f0b021c;

        public static final int ll_clear = 0x7f0b01fc;

        public static final int ll_dd = 0x7f0b00b9;

        public static final int ll_dl_ds_all = 0x7f0b01e9;

        public static final int ll_dl_ds_eachother = 0x7f0b01ed;

        public static final int ll_dl_ds_ilike = 0x7f0b01eb;

        public static final int ll_dl_offline = 0x7f0b01f3;

        public static final int ll_dl_online = 0x7f0b01f1;

        public static final int ll_feel2me = 0x7f0b0183;

        public static final int ll_find2 = 0x7f0b00c1;

        public static final int ll_fj = 0x7f0b021e;

        public static final int ll_guang = 0x7f0b00bb;

        public static final int ll_hi_mz = 0x7f0b0205;

        public static final int ll_hi_ys = 0x7f0b0206;

        public static final int ll_host = 0x7f0b00e9;

        public static final int ll_ignore = 0x7f0b01fd;

        public static final int ll_img = 0x7f0b0179;

        public static final int ll_left = 0x7f0b0171;

        public static final int ll_les = 0x7f0b021d;

        public static final int ll_more = 0x7f0b01e5;

        public static final int ll_myfeel = 0x7f0b0184;

        public static final int ll_name = 0x7f0b019a;

        public static final int ll_photos = 0x7f0b01e6;

        public static final int ll_pl = 0x7f0b01c7;

        public static final int ll_qiandao = 0x7f0b00b8;

        public static final int ll_qllimit_receive = 0x7f0b0267;

        public static final int ll_qllimit_unreceive = 0x7f0b0269;

        public static final int ll_record = 0x7f0b01e2;

        public static final int ll_relation = 0x7f0b01bb;

        public static final int ll_reply = 0x7f0b017b;

        public static final int ll_right = 0x7f0b0176;

        public static final int ll_send_word = 0x7f0b01e0;

        public static final int ll_send_zan = 0x7f0b01cc;

        public static final int ll_show_zan = 0x7f0b01cd;

        public static final int ll_tc = 0x7f0b0219;

        public static final int ll_up = 0x7f0b01c4;

        public static final int ll_wb = 0x7f0b00bc;

        public static final int ll_xht = 0x7f0b0198;

        public static final int ll_xpc = 0x7f0b00f7;

        public static final int ll_xysh = 0x7f0b021a;

        public static final int ll_yd = 0x7f0b021b;

        public static final int ll_zan = 0x7f0b01cb;

        public static final int llt_bj_grzl = 0x7f0b010d;

        public static final int llt_edit_yd = 0x7f0b002a;

        public static final int llt_edit_yd1 = 0x7f0b002c;

        public static final int llt_hytx1 = 0x7f0b012e;

        public static final int llt_hytx2 = 0x7f0b0130;

        public static final int llt_login = 0x7f0b0102;

        public static final int llt_login_remember_pwd = 0x7f0b0107;

        public static final int llt_lydltx1 = 0x7f0b0126;

        public static final int llt_lydltx2 = 0x7f0b0128;

        public static final int llt_lyqltx1 = 0x7f0b012a;

        public static final int llt_lyqltx2 = 0x7f0b012c;

        public static final int llt_manage_yd_menu = 0x7f0b013a;

        public static final int llt_manage_yd_modify = 0x7f0b013b;

        public static final int llt_manage_yd_publish = 0x7f0b013d;

        public static final int llt_manager_yd = 0x7f0b0030;

        public static final int llt_register_agreement = 0x7f0b0279;

        public static final int llt_register_nan = 0x7f0b0272;

        public static final int llt_register_nv = 0x7f0b0270;

        public static final int llt_set = 0x7f0b0111;

        public static final int llt_set_xbb = 0x7f0b0164;

        public static final int llt_wbtx1 = 0x7f0b0132;

        public static final int llt_wbtx2 = 0x7f0b0134;

        public static final int llt_yd_detailed_back = 0x7f0b02a9;

        public static final int llt_yd_xq = 0x7f0b002d;

        public static final int lltall = 0x7f0b019b;

        public static final int lltcurrent = 0x7f0b00e7;

        public static final int lltdq = 0x7f0b01b7;

        public static final int lltds = 0x7f0b0158;

        public static final int lltgz = 0x7f0b015b;

        public static final int llttj = 0x7f0b015e;

        public static final int login_pwd = 0x7f0b0277;

        public static final int logoImageView = 0x7f0b0294;

        public static final int love_each = 0x7f0b01b8;

        public static final int love_growth = 0x7f0b016b;

        public static final int love_growth_img = 0x7f0b016a;

        public static final int love_me = 0x7f0b0169;

        public static final int lv_comment = 0x7f0b017a;

        public static final int lv_ddp_list = 0x7f0b007c;

        public static final int lv_dongtai_list = 0x7f0b00ae;

        public static final int lv_sheng = 0x7f0b021f;

        public static final int lv_shi = 0x7f0b0220;

        public static final int lv_upphoto = 0x7f0b02a7;

        public static final int lv_xh_list = 0x7f0b017e;

        public static final int ly_age_sex = 0x7f0b018a;

        public static final int ly_from1 = 0x7f0b0192;

        public static final int ly_from2 = 0x7f0b0193;

        public static final int ly_heart = 0x7f0b018b;

        public static final int ly_msg = 0x7f0b0188;

        public static final int ly_na = 0x7f0b0194;

        public static final int ly_name = 0x7f0b0189;

        public static final int ly_nr = 0x7f0b0195;

        public static final int ly_qz = 0x7f0b0213;

        public static final int ly_tx = 0x7f0b0187;

        public static final int lycamera_jiao = 0x7f0b01d4;

        public static final int lydl = 0x7f0b0117;

        public static final int lygroup_jiao = 0x7f0b0260;

        public static final int lymenu = 0x7f0b0026;

        public static final int lymenu_fm = 0x7f0b0025;

        public static final int lymenu_set = 0x7f0b0112;

        public static final int lyql = 0x7f0b0116;

        public static final int lysearch_jiao = 0x7f0b01fb;

        public static final int lytraveldialog_jiao = 0x7f0b0238;

        public static final int mainRelLayout = 0x7f0b0283;

        public static final int mgz_share_button = 0x7f0b0223;

        public static final int mgz_share_cancel = 0x7f0b0222;

        public static final int modify_dh = 0x7f0b0250;

        public static final int modify_dh_jt = 0x7f0b0251;

        public static final int modify_dz = 0x7f0b024e;

        public static final int modify_dz_jt = 0x7f0b024f;

        public static final int modify_hd = 0x7f0b0257;

        public static final int modify_hd_jt = 0x7f0b0258;

        public static final int modify_jd = 0x7f0b0253;

        public static final int modify_jwd_jt = 0x7f0b0255;

        public static final int modify_mc = 0x7f0b024c;

        public static final int modify_mc_jt = 0x7f0b024d;

        public static final int modify_wd = 0x7f0b0254;

        public static final int modify_yd_zz = 0x7f0b024b;

        public static final int modify_ydtx = 0x7f0b024a;

        public static final int modify_yxq = 0x7f0b025a;

        public static final int modify_yxq_jt = 0x7f0b025b;

        public static final int moresele = 0x7f0b00ee;

        public static final int msg_nc = 0x7f0b01aa;

        public static final int msg_sj = 0x7f0b01a7;

        public static final int my_dd = 0x7f0b0016;

        public static final int my_nc = 0x7f0b0013;

        public static final int my_sex_age = 0x7f0b0015;

        public static final int myaddadd = 0x7f0b006c;

        public static final int myaddget = 0x7f0b0071;

        public static final int myaddisno = 0x7f0b0070;

        public static final int myaddisok = 0x7f0b006f;

        public static final int mycd1 = 0x7f0b0138;

        public static final int mycd1_ok = 0x7f0b0139;

        public static final int mycd2 = 0x7f0b0059;

        public static final int mycd22 = 0x7f0b0080;

        public static final int myeded = 0x7f0b0157;

        public static final int myscroll = 0x7f0b0081;

        public static final int myshh = 0x7f0b006d;

        public static final int name = 0x7f0b01a5;

        public static final int nameTextView = 0x7f0b0295;

        public static final int newpage_msg = 0x7f0b009e;

        public static final int newpage_wb = 0x7f0b00a2;

        public static final int newpage_xc = 0x7f0b00a0;

        public static final int newpwd = 0x7f0b0137;

        public static final int nkj_dl = 0x7f0b00c4;

        public static final int nkj_dl_img = 0x7f0b00c5;

        public static final int nkj_dl_num = 0x7f0b00c7;

        public static final int nkj_find = 0x7f0b0021;

        public static final int nkj_find_img = 0x7f0b00c9;

        public static final int nkj_find_new = 0x7f0b00cb;

        public static final int nkj_list = 0x7f0b0028;

        public static final int nkj_list_srf = 0x7f0b0027;

        public static final int nkj_list_srf1 = 0x7f0b0008;

        public static final int nkj_list_srf2 = 0x7f0b000a;

        public static final int nkj_list_srf3 = 0x7f0b000c;

        public static final int nkj_list_srf4 = 0x7f0b000e;

        public static final int nkj_ly = 0x7f0b00cc;

        public static final int nkj_ly_img = 0x7f0b00cd;

        public static final int nkj_ly_new = 0x7f0b00cf;

        public static final int nkj_menu = 0x7f0b0006;

        public static final int nkj_ql = 0x7f0b00d0;

        public static final int nkj_ql_img = 0x7f0b00d1;

        public static final int nkj_ql_new = 0x7f0b00d3;

        public static final int nkj_txl = 0x7f0b00d4;

        public static final int nkj_txl_img = 0x7f0b00d5;

        public static final int nkj_txl_new = 0x7f0b00d8;

        public static final int notenet = 0x7f0b00c2;

        public static final int now_set = 0x7f0b0234;

        public static final int nshop_cclist = 0x7f0b0072;

        public static final int nshop_dh = 0x7f0b0066;

        public static final int nshop_dhi = 0x7f0b0067;

        public static final int nshop_dssn = 0x7f0b006e;

        public static final int nshop_dz = 0x7f0b0063;

        public static final int nshop_dzi = 0x7f0b0064;

        public static final int nshop_jd = 0x7f0b0069;

        public static final int nshop_jwdi = 0x7f0b006b;

        public static final int nshop_mc = 0x7f0b0060;

        public static final int nshop_mci = 0x7f0b0061;

        public static final int nshop_selact = 0x7f0b0256;

        public static final int nshop_seldate = 0x7f0b0259;

        public static final int nshop_seldh = 0x7f0b0065;

        public static final int nshop_seldw = 0x7f0b0252;

        public static final int nshop_seldz = 0x7f0b0062;

        public static final int nshop_seljwd = 0x7f0b0068;

        public static final int nshop_selmc = 0x7f0b005f;

        public static final int nshop_wd = 0x7f0b006a;

        public static final int num_memberofcircle = 0x7f0b003c;

        public static final int num_microblogofcircle = 0x7f0b0040;

        public static final int nyd_xiugai = 0x7f0b005b;

        public static final int okImageView = 0x7f0b0292;

        public static final int originalpwd = 0x7f0b0136;

        public static final int page_ah = 0x7f0b009b;

        public static final int page_bjmytx = 0x7f0b005c;

        public static final int page_ddh = 0x7f0b0099;

        public static final int page_h = 0x7f0b0055;

        public static final int page_lis_main = 0x7f0b009c;

        public static final int page_msg = 0x7f0b0082;

        public static final int page_mytx = 0x7f0b005d;

        public static final int page_mytx_zz = 0x7f0b005e;

        public static final int page_sec = 0x7f0b0083;

        public static final int page_xy = 0x7f0b009a;

        public static final int pager = 0x7f0b013f;

        public static final int pb_circlemember = 0x7f0b0048;

        public static final int pbar1 = 0x7f0b0125;

        public static final int pbl = 0x7f0b00fe;

        public static final int personal_other_title = 0x7f0b007f;

        public static final int personpage = 0x7f0b00aa;

        public static final int photoTV = 0x7f0b01b0;

        public static final int pro = 0x7f0b029a;

        public static final int progressBar = 0x7f0b022b;

        public static final int progressBar1 = 0x7f0b01d3;

        public static final int progressBarCustomer = 0x7f0b0076;

        public static final int pub_gall = 0x7f0b0092;

        public static final int pub_xcxs = 0x7f0b0090;

        public static final int pysm = 0x7f0b0247;

        public static final int qd_img = 0x7f0b0196;

        public static final int qd_tv = 0x7f0b0153;

        public static final int qd_unread_num = 0x7f0b00f6;

        public static final int qiandao_back = 0x7f0b0079;

        public static final int qllimit_jiao = 0x7f0b0266;

        public static final int r_tv = 0x7f0b0150;

        public static final int receive_time = 0x7f0b01ae;

        public static final int recommendLV = 0x7f0b0156;

        public static final int recommendSRF = 0x7f0b0155;

        public static final int rgsex = 0x7f0b0243;

        public static final int rl_click = 0x7f0b00bf;

        public static final int rl_qd = 0x7f0b00f5;

        public static final int round = 0x7f0b0001;

        public static final int sc_weibo = 0x7f0b0170;

        public static final int sel_fh = 0x7f0b01d9;

        public static final int sel_list = 0x7f0b01dc;

        public static final int sel_ok = 0x7f0b01dd;

        public static final int selection = 0x7f0b0208;

        public static final int selection_all = 0x7f0b0209;

        public static final int selsrf = 0x7f0b01db;

        public static final int send = 0x7f0b00b2;

        public static final int set_return = 0x7f0b0056;

        public static final int share_mgz = 0x7f0b00fd;

        public static final int shop_back = 0x7f0b0100;

        public static final int shop_ghgh = 0x7f0b016d;

        public static final int shop_list = 0x7f0b005a;

        public static final int shop_txt1 = 0x7f0b0057;

        public static final int shop_txt2 = 0x7f0b0058;

        public static final int shop_upd = 0x7f0b01da;

        public static final int singchat = 0x7f0b0074;

        public static final int siv_img = 0x7f0b0207;

        public static final int sp_register_age = 0x7f0b0276;

        public static final int squareProgressBar1 = 0x7f0b025e;

        public static final int srf = 0x7f0b00a8;

        public static final int srf_circle_microblog = 0x7f0b0049;

        public static final int sure_pwd = 0x7f0b0278;

        public static final int switcher = 0x7f0b0280;

        public static final int sysimg = 0x7f0b01a2;

        public static final int tabmain_find_new = 0x7f0b00c8;

        public static final int tabmain_update = 0x7f0b00d7;

        public static final int tabs = 0x7f0b0073;

        public static final int text1 = 0x7f0b01b3;

        public static final int textCounterTextView = 0x7f0b028a;

        public static final int textEditText = 0x7f0b0288;

        public static final int textlen = 0x7f0b00b4;

        public static final int textview_icon = 0x7f0b026f;

        public static final int time = 0x7f0b01a6;

        public static final int title = 0x7f0b00a7;

        public static final int titleEditText = 0x7f0b0285;

        public static final int titleFl = 0x7f0b0154;

        public static final int titleLayout = 0x7f0b0284;

        public static final int titleTV = 0x7f0b01b1;

        public static final int to_tv = 0x7f0b008b;

        public static final int tome = 0x7f0b0197;

        public static final int top_txt = 0x7f0b0140;

        public static final int topunread_msg = 0x7f0b01c6;

        public static final int toshe = 0x7f0b0185;

        public static final int tpm11 = 0x7f0b0032;

        public static final int ttyy = 0x7f0b01a1;

        public static final int turn = 0x7f0b01fe;

        public static final int tv = 0x7f0b0201;

        public static final int tv1 = 0x7f0b0225;

        public static final int tv2 = 0x7f0b0226;

        public static final int tv_1day = 0x7f0b020d;

        public static final int tv_3day = 0x7f0b020e;

        public static final int tv_7day = 0x7f0b020f;

        public static final int tv_adp_upphotolist_name = 0x7f0b01bf;

        public static final int tv_adp_upphotolist_sum = 0x7f0b01c0;

        public static final int tv_age_sex = 0x7f0b019e;

        public static final int tv_camera_edit_tx = 0x7f0b01d5;

        public static final int tv_camera_hl = 0x7f0b01d8;

        public static final int tv_camera_upphoto = 0x7f0b01d6;

        public static final int tv_camera_upwb = 0x7f0b01d7;

        public static final int tv_cancle = 0x7f0b0217;

        public static final int tv_city = 0x7f0b0212;

        public static final int tv_comments = 0x7f0b01c8;

        public static final int tv_day = 0x7f0b0173;

        public static final int tv_dl = 0x7f0b00c6;

        public static final int tv_dl_ds_hl = 0x7f0b01ef;

        public static final int tv_dl_online_hl = 0x7f0b01f5;

        public static final int tv_ds_content = 0x7f0b018f;

        public static final int tv_edit_yd_bar = 0x7f0b002f;

        public static final int tv_findfriends = 0x7f0b0110;

        public static final int tv_fx = 0x7f0b00ca;

        public static final int tv_fx_city = 0x7f0b00b6;

        public static final int tv_fx_group = 0x7f0b00b7;

        public static final int tv_help_man = 0x7f0b01fa;

        public static final int tv_help_woman = 0x7f0b01f9;

        public static final int tv_hfdx = 0x7f0b01ce;

        public static final int tv_hl = 0x7f0b0115;

        public static final int tv_hy_wb = 0x7f0b00da;

        public static final int tv_kh = 0x7f0b0191;

        public static final int tv_login_dd = 0x7f0b0104;

        public static final int tv_ly = 0x7f0b00ce;

        public static final int tv_ly_travel_city = 0x7f0b023a;

        public static final int tv_ly_travel_hl = 0x7f0b023b;

        public static final int tv_ly_travel_province = 0x7f0b0239;

        public static final int tv_message = 0x7f0b01ab;

        public static final int tv_message_click_cf = 0x7f0b023c;

        public static final int tv_message_click_cf_bar = 0x7f0b023d;

        public static final int tv_message_click_fz = 0x7f0b023e;

        public static final int tv_message_click_hn = 0x7f0b0240;

        public static final int tv_month = 0x7f0b0174;

        public static final int tv_name = 0x7f0b0177;

        public static final int tv_outLogin = 0x7f0b0114;

        public static final int tv_plnr = 0x7f0b01d0;

        public static final int tv_province = 0x7f0b0211;

        public static final int tv_qkh = 0x7f0b00fc;

        public static final int tv_ql = 0x7f0b00d2;

        public static final int tv_qlgroup_hl = 0x7f0b0265;

        public static final int tv_qlgroup_name = 0x7f0b0264;

        public static final int tv_qlgroup_type = 0x7f0b0262;

        public static final int tv_qllimit_hl = 0x7f0b026b;

        public static final int tv_qz1 = 0x7f0b0214;

        public static final int tv_qz2 = 0x7f0b0215;

        public static final int tv_qz_wb = 0x7f0b00d9;

        public static final int tv_register_agreement = 0x7f0b027a;

        public static final int tv_relation = 0x7f0b01bd;

        public static final int tv_send_status = 0x7f0b01ac;

        public static final int tv_set = 0x7f0b0113;

        public static final int tv_set_bbh = 0x7f0b0163;

        public static final int tv_set_ok = 0x7f0b0216;

        public static final int tv_sex_bx = 0x7f0b020a;

        public static final int tv_sex_man = 0x7f0b020b;

        public static final int tv_sex_woman = 0x7f0b020c;

        public static final int tv_tim = 0x7f0b01cf;

        public static final int tv_time = 0x7f0b0175;

        public static final int tv_title = 0x7f0b027f;

        public static final int tv_tx_anim = 0x7f0b007d;

        public static final int tv_tx_anim1 = 0x7f0b007b;

        public static final int tv_txl = 0x7f0b00d6;

        public static final int tv_up = 0x7f0b01c5;

        public static final int tv_upphoto = 0x7f0b02a5;

        public static final int tv_upphotolist = 0x7f0b02a4;

        public static final int tv_wb_more = 0x7f0b01d2;

        public static final int tv_weibo = 0x7f0b0178;

        public static final int tv_xiala = 0x7f0b00c0;

        public static final int tv_yd_detailed_act_effective = 0x7f0b02b2;

        public static final int tv_yd_detailed_address = 0x7f0b02af;

        public static final int tv_yd_detailed_name = 0x7f0b02aa;

        public static final int tv_yd_detailed_nik = 0x7f0b02ae;

        public static final int tv_yd_detailed_phone = 0x7f0b02b0;

        public static final int tv_yd_yh_act = 0x7f0b02b1;

        public static final int tvcall = 0x7f0b0120;

        public static final int tvemail = 0x7f0b0121;

        public static final int tvgzbar = 0x7f0b015a;

        public static final int tvjd = 0x7f0b014c;

        public static final int tvnc = 0x7f0b019d;

        public static final int tvposition = 0x7f0b014e;

        public static final int tvtjbar = 0x7f0b015d;

        public static final int tvwd = 0x7f0b014d;

        public static final int tvzl = 0x7f0b010f;

        public static final int tx_2 = 0x7f0b0014;

        public static final int tx_all = 0x7f0b0010;

        public static final int tx_dq = 0x7f0b001b;

        public static final int tx_info = 0x7f0b0019;

        public static final int tx_jl = 0x7f0b001f;

        public static final int tx_my = 0x7f0b0012;

        public static final int tx_nc = 0x7f0b001a;

        public static final int tx_qm = 0x7f0b0020;

        public static final int tx_qmc = 0x7f0b001c;

        public static final int tx_sex_age = 0x7f0b001e;

        public static final int tx_tx = 0x7f0b0018;

        public static final int txt_cancel = 0x7f0b0051;

        public static final int txt_upload = 0x7f0b0050;

        public static final int us_new_puba = 0x7f0b00f4;

        public static final int usn_addd = 0x7f0b0085;

        public static final int usn_age_sex = 0x7f0b0087;

        public static final int usn_bj_age = 0x7f0b0145;

        public static final int usn_bj_img = 0x7f0b0142;

        public static final int usn_bj_love = 0x7f0b0143;

        public static final int usn_bj_sex = 0x7f0b0144;

        public static final int usn_bj_sign = 0x7f0b0146;

        public static final int usn_feelnum = 0x7f0b008f;

        public static final int usn_feelnum1 = 0x7f0b0147;

        public static final int usn_img = 0x7f0b0084;

        public static final int usn_jl = 0x7f0b0088;

        public static final int usn_kuangkuang = 0x7f0b017f;

        public static final int usn_myfeel = 0x7f0b008c;

        public static final int usn_nick = 0x7f0b0086;

        public static final int usn_pg_me = 0x7f0b0141;

        public static final int usn_pg_she = 0x7f0b008a;

        public static final int usn_qm = 0x7f0b0089;

        public static final int usn_sex = 0x7f0b0182;

        public static final int usn_shefeel = 0x7f0b008d;

        public static final int v_qlgroup_name = 0x7f0b0263;

        public static final int vi = 0x7f0b0052;

        public static final int viewpager = 0x7f0b00c3;

        public static final int voiceView = 0x7f0b016e;

        public static final int warncontent = 0x7f0b00dc;

        public static final int wb = 0x7f0b0151;

        public static final int wb_apge = 0x7f0b00a6;

        public static final int wbfb = 0x7f0b014a;

        public static final int wbpage = 0x7f0b00ab;

        public static final int weibo_head = 0x7f0b00af;

        public static final int weibo_nr = 0x7f0b00b3;

        public static final int weibo_pl_more = 0x7f0b01d1;

        public static final int wzbt = 0x7f0b00df;

        public static final int wzdl = 0x7f0b0298;

        public static final int wznr = 0x7f0b0297;

        public static final int xg_edit = 0x7f0b0248;

        public static final int xg_fanhui = 0x7f0b0241;

        public static final int xg_photo = 0x7f0b00e4;

        public static final int xg_xiugai = 0x7f0b0249;

        public static final int xpc = 0x7f0b00f8;

        public static final int yd_send = 0x7f0b025d;

        public static final int yd_txt_top1 = 0x7f0b00db;

        public static final int ziliaoall = 0x7f0b007e;

        public static final int zjxx = 0x7f0b0036;

        public static final int zzimg = 0x7f0b01a3;
    }
    public static final class layout {

        public static final int act_address_book = 0x7f040000;

        public static final int act_address_book_content = 0x7f040001;

        public static final int act_chatters = 0x7f040002;

        public static final int act_circlegroupchat = 0x7f040003;

        public static final int act_circlemainframent = 0x7f040004;

        public static final int act_circlemember = 0x7f040005;

        public static final int act_circlemicroblog = 0x7f040006;

        public static final int act_clippic = 0x7f040007;

        public static final int act_create_yd = 0x7f040008;

        public static final int act_customer_service_chat = 0x7f040009;

        public static final int act_ddp = 0x7f04000a;

        public static final int act_ddp_preson = 0x7f04000b;

        public static final int act_dongtai = 0x7f04000c;

        public static final int act_editor_weibo = 0x7f04000d;

        public static final int act_find = 0x7f04000e;

        public static final int act_find2 = 0x7f04000f;

        public static final int act_frament = 0x7f040010;

        public static final int act_friendcircle_list = 0x7f040011;

        public static final int act_fx_warn = 0x7f040012;

        public static final int act_fx_warn1 = 0x7f040013;

        public static final int act_getphoto = 0x7f040014;

        public static final int act_getphotoforreg = 0x7f040015;

        public static final int act_group_chat = 0x7f040016;

        public static final int act_group_chat_cache = 0x7f040017;

        public static final int act_group_sing = 0x7f040018;

        public static final int act_guang = 0x7f040019;

        public static final int act_imgepager = 0x7f04001a;

        public static final int act_login = 0x7f04001b;

        public static final int act_lymenu = 0x7f04001c;

        public static final int act_lyset_deletemessageset = 0x7f04001d;

        public static final int act_lyset_dsset = 0x7f04001e;

        public static final int act_lyset_emailset = 0x7f04001f;

        public static final int act_lyset_help = 0x7f040020;

        public static final int act_lyset_hmdmanage = 0x7f040021;

        public static final int act_lyset_messagewarnset = 0x7f040022;

        public static final int act_lyset_pwdset = 0x7f040023;

        public static final int act_mangeyd = 0x7f040024;

        public static final int act_newpage = 0x7f040025;

        public static final int act_newyd_jwd = 0x7f040026;

        public static final int act_newydedit = 0x7f040027;

        public static final int act_personalhomepage_other = 0x7f040028;

        public static final int act_prosonwb_list = 0x7f040029;

        public static final int act_qiandao = 0x7f04002a;

        public static final int act_recommend = 0x7f04002b;

        public static final int act_remarkandpraise_list = 0x7f04002c;

        public static final int act_sendmessage = 0x7f04002d;

        public static final int act_set = 0x7f04002e;

        public static final int act_singel_chat = 0x7f04002f;

        public static final int act_specific_single_chat = 0x7f040030;

        public static final int act_wb_list = 0x7f040031;

        public static final int act_weibo = 0x7f040032;

        public static final int act_weibo_remark = 0x7f040033;

        public static final int act_welcome = 0x7f040034;

        public static final int act_xh = 0x7f040035;

        public static final int adp_age_list = 0x7f040036;

        public static final int adp_chatter1 = 0x7f040037;

        public static final int adp_ddp_item4 = 0x7f040038;

        public static final int adp_dl_ddp = 0x7f040039;

        public static final int adp_ds_item4 = 0x7f04003a;

        public static final int adp_himz = 0x7f04003b;

        public static final int adp_himz_bt = 0x7f04003c;

        public static final int adp_item4_qd2 = 0x7f04003d;

        public static final int adp_loveme_item4 = 0x7f04003e;

        public static final int adp_lover_item4 = 0x7f04003f;

        public static final int adp_lyset_hmdset = 0x7f040040;

        public static final int adp_nightclub = 0x7f040041;

        public static final int adp_oneimg = 0x7f040042;

        public static final int adp_oneimg_process = 0x7f040043;

        public static final int adp_ql_qd = 0x7f040044;

        public static final int adp_recive_audio = 0x7f040045;

        public static final int adp_recive_photo = 0x7f040046;

        public static final int adp_recive_qd = 0x7f040047;

        public static final int adp_recive_text = 0x7f040048;

        public static final int adp_recive_text_customer_service = 0x7f040049;

        public static final int adp_recommend1 = 0x7f04004a;

        public static final int adp_send_audio = 0x7f04004b;

        public static final int adp_send_photo = 0x7f04004c;

        public static final int adp_send_text = 0x7f04004d;

        public static final int adp_setarea = 0x7f04004e;

        public static final int adp_single_customer_service = 0x7f04004f;

        public static final int adp_singlelist = 0x7f040050;

        public static final int adp_singlelist2 = 0x7f040051;

        public static final int adp_up_photolist = 0x7f040052;

        public static final int adp_up_photos = 0x7f040053;

        public static final int adp_weibo1 = 0x7f040054;

        public static final int adp_weibo_comment = 0x7f040055;

        public static final int adp_weibo_comment_more = 0x7f040056;

        public static final int adp_weibo_nr = 0x7f040057;

        public static final int adp_weibo_remark = 0x7f040058;

        public static final int agreement = 0x7f040059;

        public static final int cameradialog = 0x7f04005a;

        public static final int circle_select_club = 0x7f04005b;

        public static final int circlegroupfragment_inpute = 0x7f04005c;

        public static final int dl_dsdialog = 0x7f04005d;

        public static final int dl_online_dialog = 0x7f04005e;

        public static final int dlg_attention_ = 0x7f04005f;

        public static final int dlg_chose_sex = 0x7f040060;

        public static final int dlg_clear_read = 0x7f040061;

        public static final int dlg_cover = 0x7f040062;

        public static final int dlg_ddp_back = 0x7f040063;

        public static final int dlg_ddp_hg = 0x7f040064;

        public static final int dlg_dq_alert = 0x7f040065;

        public static final int dlg_force_updatedialog = 0x7f040066;

        public static final int dlg_guang = 0x7f040067;

        public static final int dlg_image_scan = 0x7f040068;

        public static final int dlg_ly_chose = 0x7f040069;

        public static final int dlg_power_up_note = 0x7f04006a;

        public static final int dlg_progressbar_ = 0x7f04006b;

        public static final int dlg_qz = 0x7f04006c;

        public static final int dlg_qz_chose = 0x7f04006d;

        public static final int dlg_share_mgz = 0x7f04006e;

        public static final int dlg_wb_chose = 0x7f04006f;

        public static final int faceveiw = 0x7f040070;

        public static final int fragment_inpute = 0x7f040071;

        public static final int fragment_inpute1 = 0x7f040072;

        public static final int fragment_inpute2 = 0x7f040073;

        public static final int getselect_club = 0x7f040074;

        public static final int getselect_xnew = 0x7f040075;

        public static final int help_nan = 0x7f040076;

        public static final int help_nv = 0x7f040077;

        public static final int ly_traveldialog = 0x7f040078;

        public static final int message_click = 0x7f040079;

        public static final int modify = 0x7f04007a;

        public static final int pagerview_change = 0x7f04007b;

        public static final int pagerview_send = 0x7f04007c;

        public static final int progressbarview = 0x7f04007d;

        public static final int ql_groupdialog = 0x7f04007e;

        public static final int ql_limitdialog = 0x7f04007f;

        public static final int register = 0x7f040080;

        public static final int sendmessage_jb = 0x7f040081;

        public static final int show_image = 0x7f040082;

        public static final int skyblue_editpage = 0x7f040083;

        public static final int skyblue_editpage_at_layout = 0x7f040084;

        public static final int skyblue_editpage_inc_image_layout = 0x7f040085;

        public static final int skyblue_share_actionbar = 0x7f040086;

        public static final int skyblue_share_platform_list = 0x7f040087;

        public static final int skyblue_share_platform_list_item = 0x7f040088;

        public static final int ui_alert = 0x7f040089;

        public static final int ui_changepassword = 0x7f04008a;

        public static final int ui_find_by_dd = 0x7f04008b;

        public static final int up_photos = 0x7f04008c;

        public static final int view_task = 0x7f04008d;

        public static final int view_weibo1 = 0x7f04008e;

        public static final int view_weibo2 = 0x7f04008f;

        public static final int view_weibo31 = 0x7f040090;

        public static final int view_weibo32 = 0x7f040091;

        public static final int yd_detialed = 0x7f040092;
    }
    public static final class mipmap {

        public static final int ic_launcher = 0x7f030000;
    }
    public static final class raw {

        public static final int db_hyd_locate = 0x7f060000;

        public static final int hyd_locate = 0x7f060001;
    }
    public static final class string {

        public static final int abandon = 0x7f070052;

        public static final int accept = 0x7f070053;

        public static final int action_settings = 0x7f070054;

        public static final int add_attention = 0x7f070055;

        public static final int addicon = 0x7f070056;

        public static final int address_attention = 0x7f070057;

        public static final int address_fans = 0x7f070058;

        public static final int address_from = 0x7f070059;

        public static final int address_hxxh = 0x7f07005a;

        public static final int address_mydata = 0x7f07005b;

        public static final int adp_chatmessage_click_broadcast_sound = 0x7f07005c;

        public static final int adp_chatmessage_filed_broadcast_fail = 0x7f07005d;

        public static final int adp_chatmessage_send_fail = 0x7f07005e;

        public static final int adp_chatmessage_send_success = 0x7f07005f;

        public static final int adp_chatmessage_sending = 0x7f070060;

        public static final int adp_lyset_hmdset_remove_blacklist = 0x7f070061;

        public static final int adp_lyset_hmdset_remove_success = 0x7f070062;

        public static final int adp_one_img_isdel_photo = 0x7f070063;

        public static final int adp_singleChat_addfriends_ask = 0x7f070064;

        public static final int agree_add_reply_hello = 0x7f070065;

        public static final int app_name = 0x7f070066;

        public static final int back = 0x7f070067;

        public static final int backdlg = 0x7f070068;

        public static final int baidutieba = 0x7f070069;

        public static final int baidutieba_client_inavailable = 0x7f07006a;

        public static final int before_day = 0x7f07006b;

        public static final int before_hour = 0x7f07006c;

        public static final int before_mis = 0x7f07006d;

        public static final int bhgjz = 0x7f07006e;

        public static final int bluetooth = 0x7f070000;

        public static final int camera = 0x7f07006f;

        public static final int camera_upphoto = 0x7f070070;

        public static final int camera_upwb = 0x7f070071;

        public static final int cancel = 0x7f070001;

        public static final int cancle = 0x7f070072;

        public static final int cancle_attention = 0x7f070073;

        public static final int change_yd_dialog_import_activity_content = 0x7f070074;

        public static final int change_yd_dialog_import_not_null = 0x7f070075;

        public static final int change_yd_dialog_import_wrongful = 0x7f070076;

        public static final int changepwd_input_new_pwd = 0x7f070077;

        public static final int changepwd_input_new_pwd_again = 0x7f070078;

        public static final int changepwd_less_forth = 0x7f070079;

        public static final int changepwd_next_say = 0x7f07007a;

        public static final int changepwd_no_note = 0x7f07007b;

        public static final int changepwd_not_null = 0x7f07007c;

        public static final int changepwd_reset_pwd = 0x7f07007d;

        public static final int changepwd_sys_had_help_you_register = 0x7f07007e;

        public static final int changepwd_twice_differend = 0x7f07007f;

        public static final int changepwd_wellcome_jion_hiyd = 0x7f070080;

        public static final int changepwd_your_dd = 0x7f070081;

        public static final int changepwd_your_default_pwd = 0x7f070082;

        public static final int chatactivity_for_single_add_friend = 0x7f070083;

        public static final int chatactivity_for_single_press_sound_chat = 0x7f070084;

        public static final int chatactivity_for_single_show_image = 0x7f070085;

        public static final int chose_area = 0x7f070086;

        public static final int circleMicroBlog = 0x7f070087;

        public static final int cirle = 0x7f070088;

        public static final int cirleGroupChat = 0x7f070089;

        public static final int cirleMember = 0x7f07008a;

        public static final int city = 0x7f07008b;

        public static final int click_here = 0x7f07008c;

        public static final int click_there = 0x7f07008d;

        public static final int connect_timeout = 0x7f07008e;

        public static final int copy = 0x7f07008f;

        public static final int create_yd_add_icon = 0x7f070090;

        public static final int create_yd_address = 0x7f070091;

        public static final int create_yd_address1 = 0x7f070092;

        public static final int create_yd_base_information = 0x7f070093;

        public static final int create_yd_check_yd = 0x7f070094;

        public static final int create_yd_click_modify_yd_icon = 0x7f070095;

        public static final int create_yd_icon = 0x7f070096;

        public static final int create_yd_jwd = 0x7f070097;

        public static final int create_yd_jwd1 = 0x7f070098;

        public static final int create_yd_name = 0x7f070099;

        public static final int create_yd_name1 = 0x7f07009a;

        public static final int create_yd_phone = 0x7f07009b;

        public static final int create_yd_phone1 = 0x7f07009c;

        public static final int create_yd_self_create = 0x7f07009d;

        public static final int create_yd_submit_note = 0x7f07009e;

        public static final int create_yd_use_photo_position = 0x7f07009f;

        public static final int create_yd_warn = 0x7f0700a0;

        public static final int customer_service = 0x7f0700a1;

        public static final int customer_service_ss5 = 0x7f0700a2;

        public static final int customer_service_ss8 = 0x7f0700a3;

        public static final int dd_code = 0x7f0700a4;

        public static final int dd_loading = 0x7f0700a5;

        public static final int del_gctip = 0x7f0700a6;

        public static final int del_success = 0x7f0700a7;

        public static final int description = 0x7f0700a8;

        public static final int dfsdhgl = 0x7f0700a9;

        public static final int dl_dongtai = 0x7f0700aa;

        public static final int dl_ds = 0x7f0700ab;

        public static final int dl_group = 0x7f0700ac;

        public static final int dl_gz_fail = 0x7f0700ad;

        public static final int dl_hxxh = 0x7f0700ae;

        public static final int dl_xh = 0x7f0700af;

        public static final int dl_xht = 0x7f0700b0;

        public static final int dl_xiehou = 0x7f0700b1;

        public static final int douban = 0x7f070002;

        public static final int dq = 0x7f0700b2;

        public static final int dropbox = 0x7f070003;

        public static final int dt_ddp = 0x7f0700b3;

        public static final int dt_pyq = 0x7f0700b4;

        public static final int dt_tj = 0x7f0700b5;

        public static final int edit = 0x7f0700b6;

        public static final int edit_yd_dialog_address = 0x7f0700b7;

        public static final int edit_yd_dialog_name = 0x7f0700b8;

        public static final int edit_yd_dialog_phone = 0x7f0700b9;

        public static final int editimage_no_relation_apply = 0x7f0700ba;

        public static final int editimage_select_photo = 0x7f0700bb;

        public static final int email = 0x7f070004;

        public static final int evernote = 0x7f070005;

        public static final int face = 0x7f0700bc;

        public static final int facebook = 0x7f070006;

        public static final int facebookmessenger = 0x7f070007;

        public static final int fangwen = 0x7f0700bd;

        public static final int female_message1 = 0x7f0700be;

        public static final int female_message2 = 0x7f0700bf;

        public static final int female_message3 = 0x7f0700c0;

        public static final int female_message4 = 0x7f0700c1;

        public static final int female_message5 = 0x7f0700c2;

        public static final int female_message6 = 0x7f0700c3;

        public static final int female_message7 = 0x7f0700c4;

        public static final int find_dd = 0x7f0700c5;

        public static final int find_fjly = 0x7f0700c6;

        public static final int find_friend = 0x7f0700c7;

        public static final int find_friends = 0x7f0700c8;

        public static final int find_friends_bydd_search = 0x7f0700c9;

        public static final int find_friends_no_this_dd = 0x7f0700ca;

        public static final int find_friends_search = 0x7f0700cb;

        public static final int find_gzw = 0x7f0700cc;

        public static final int find_hy = 0x7f0700cd;

        public static final int find_pjhf = 0x7f0700ce;

        public static final int find_tcbl = 0x7f0700cf;

        public static final int find_tcjy = 0x7f0700d0;

        public static final int find_tcls = 0x7f0700d1;

        public static final int find_wgz = 0x7f0700d2;

        public static final int find_xhgz = 0x7f0700d3;

        public static final int find_xhxh = 0x7f0700d4;

        public static final int find_xysh = 0x7f0700d5;

        public static final int find_yd = 0x7f0700d6;

        public static final int finish = 0x7f070008;

        public static final int firend_application = 0x7f0700d7;

        public static final int fix_complete = 0x7f0700d8;

        public static final int fj_wb = 0x7f0700d9;

        public static final int flickr = 0x7f070009;

        public static final int fn_addfriend = 0x7f0700da;

        public static final int force_update_close_dialog = 0x7f0700db;

        public static final int force_update_tilte = 0x7f0700dc;

        public static final int force_update_update_app = 0x7f0700dd;

        public static final int found = 0x7f0700de;

        public static final int foursquare = 0x7f07000a;

        public static final int fx_blwarn = 0x7f0700df;

        public static final int fx_blwarn1 = 0x7f0700e0;

        public static final int fx_hi_mz = 0x7f0700e1;

        public static final int fx_hi_ys = 0x7f0700e2;

        public static final int fx_lswarn = 0x7f0700e3;

        public static final int fx_lswarn1 = 0x7f0700e4;

        public static final int fx_position_fail = 0x7f0700e5;

        public static final int fx_setarea_city = 0x7f0700e6;

        public static final int fx_setarea_provice = 0x7f0700e7;

        public static final int fx_setarea_select_city = 0x7f0700e8;

        public static final int fx_setareawarn_click_circle_you_want_into = 0x7f0700e9;

        public static final int fx_setareawarn_you_had_changed = 0x7f0700ea;

        public static final int fx_warn1dialog_no_sex = 0x7f0700eb;

        public static final int fx_warndialog_sure_jion = 0x7f0700ec;

        public static final int get = 0x7f0700ed;

        public static final int getdata_fail = 0x7f0700ee;

        public static final int getdata_fail_login_again = 0x7f0700ef;

        public static final int google_plus_client_inavailable = 0x7f07000b;

        public static final int googleplus = 0x7f07000c;

        public static final int group_chat_no_group_seleted = 0x7f0700f0;

        public static final int guang = 0x7f0700f1;

        public static final int gz_task_doing = 0x7f0700f2;

        public static final int help_nan1 = 0x7f0700f3;

        public static final int help_nan2 = 0x7f0700f4;

        public static final int help_nan3 = 0x7f0700f5;

        public static final int help_nan4 = 0x7f0700f6;

        public static final int help_nan5 = 0x7f0700f7;

        public static final int help_nan6 = 0x7f0700f8;

        public static final int help_nv1 = 0x7f0700f9;

        public static final int help_nv2 = 0x7f0700fa;

        public static final int help_nv3 = 0x7f0700fb;

        public static final int help_nv4 = 0x7f0700fc;

        public static final int help_nv5 = 0x7f0700fd;

        public static final int help_nv6 = 0x7f0700fe;

        public static final int help_nv7 = 0x7f0700ff;

        public static final int hl = 0x7f070100;

        public static final int hxxh_word = 0x7f070101;

        public static final int hy_task_doing = 0x7f070102;

        public static final int hy_wb = 0x7f070103;

        public static final int i_know = 0x7f070104;

        public static final int ignore = 0x7f070105;

        public static final int instagram = 0x7f07000d;

        public static final int instagram_client_inavailable = 0x7f07000e;

        public static final int instapager_email_or_password_incorrect = 0x7f07000f;

        public static final int instapager_login_html = 0x7f070106;

        public static final int instapaper = 0x7f070010;

        public static final int instapaper_email = 0x7f070011;

        public static final int instapaper_login = 0x7f070012;

        public static final int instapaper_logining = 0x7f070013;

        public static final int instapaper_pwd = 0x7f070014;

        public static final int is_del_photo = 0x7f070107;

        public static final int isclear_message = 0x7f070108;

        public static final int jb_dialog_jb_success = 0x7f070109;

        public static final int jb_dialog_reason = 0x7f07010a;

        public static final int jxdz = 0x7f07010b;

        public static final int kaixin = 0x7f070015;

        public static final int kakaostory = 0x7f070016;

        public static final int kakaostory_client_inavailable = 0x7f070017;

        public static final int kakaotalk = 0x7f070018;

        public static final int kakaotalk_client_inavailable = 0x7f070019;

        public static final int laiwang = 0x7f07001a;

        public static final int laiwang_client_inavailable = 0x7f07001b;

        public static final int laiwangmoments = 0x7f07001c;

        public static final int line = 0x7f07001d;

        public static final int line_client_inavailable = 0x7f07001e;

        public static final int linkedin = 0x7f07001f;

        public static final int list_friends = 0x7f070020;

        public static final int loading = 0x7f07010c;

        public static final int location_isreceivegroupchat = 0x7f07010d;

        public static final int location_modify_dsset_not = 0x7f07010e;

        public static final int location_modify_groupchat_note = 0x7f07010f;

        public static final int location_modify_onlinestatus_note = 0x7f070110;

        public static final int location_offline = 0x7f070111;

        public static final int location_online = 0x7f070112;

        public static final int location_receive_allpeople = 0x7f070113;

        public static final int location_receive_eachother_like = 0x7f070114;

        public static final int location_receive_i_like = 0x7f070115;

        public static final int location_receivegroup = 0x7f070116;

        public static final int location_unreceivegroup = 0x7f070117;

        public static final int location_your_now_location = 0x7f070118;

        public static final int login_fail = 0x7f070119;

        public static final int login_fail_pwd = 0x7f07011a;

        public static final int login_pwd = 0x7f07011b;

        public static final int login_register_agree = 0x7f07011c;

        public static final int login_register_agreement = 0x7f07011d;

        public static final int login_register_change_dd = 0x7f07011e;

        public static final int login_register_create_new_dd = 0x7f07011f;

        public static final int login_register_dd = 0x7f070120;

        public static final int login_register_dd_not_null = 0x7f070121;

        public static final int login_register_login = 0x7f070122;

        public static final int login_register_nologin_on_there = 0x7f070123;

        public static final int login_register_pwd = 0x7f070124;

        public static final int login_register_pwd_not_null = 0x7f070125;

        public static final int login_register_register_fail = 0x7f070126;

        public static final int login_register_remember_pwd = 0x7f070127;

        public static final int login_version = 0x7f070128;

        public static final int ly_bx = 0x7f070129;

        public static final int ly_editdata = 0x7f07012a;

        public static final int ly_feeltohe = 0x7f07012b;

        public static final int ly_feeltome = 0x7f07012c;

        public static final int ly_feeltoshe = 0x7f07012d;

        public static final int ly_menudialog_unknow_data = 0x7f07012e;

        public static final int ly_outlogin = 0x7f07012f;

        public static final int ly_search_1day = 0x7f070130;

        public static final int ly_search_3day = 0x7f070131;

        public static final int ly_search_7day = 0x7f070132;

        public static final int ly_search_friends = 0x7f070133;

        public static final int ly_search_sex = 0x7f070134;

        public static final int ly_search_time = 0x7f070135;

        public static final int ly_set = 0x7f070136;

        public static final int ly_strong = 0x7f070137;

        public static final int manage_yd_get_information_fail = 0x7f070138;

        public static final int manage_yd_import = 0x7f070139;

        public static final int manage_yd_modify_data = 0x7f07013a;

        public static final int manage_yd_modify_data_fail = 0x7f07013b;

        public static final int manage_yd_operation_success = 0x7f07013c;

        public static final int manage_yd_publish_fail = 0x7f07013d;

        public static final int manage_yd_publish_notice = 0x7f07013e;

        public static final int manage_yd_publish_success = 0x7f07013f;

        public static final int manage_yd_sure_modify = 0x7f070140;

        public static final int manage_yd_total = 0x7f070141;

        public static final int max_chat_len = 0x7f070142;

        public static final int men = 0x7f070143;

        public static final int message = 0x7f070144;

        public static final int message_clickdialog_resend = 0x7f070145;

        public static final int message_image = 0x7f070146;

        public static final int mingdao = 0x7f070021;

        public static final int mingdao_share_content = 0x7f070022;

        public static final int modify = 0x7f070147;

        public static final int modify_fail_note = 0x7f070148;

        public static final int modify_success_note = 0x7f070149;

        public static final int multi_share = 0x7f070023;

        public static final int net_not_well = 0x7f07014a;

        public static final int neteasemicroblog = 0x7f070024;

        public static final int netnote = 0x7f07014b;

        public static final int newyd_dialog_improt_address = 0x7f07014c;

        public static final int newyd_dialog_improt_name = 0x7f07014d;

        public static final int newyd_dialog_improt_phone = 0x7f07014e;

        public static final int newyd_jwd_click_position = 0x7f07014f;

        public static final int newyd_jwd_jd = 0x7f070150;

        public static final int newyd_jwd_location = 0x7f070151;

        public static final int newyd_jwd_positioning = 0x7f070152;

        public static final int newyd_jwd_sure_position = 0x7f070153;

        public static final int newyd_jwd_warn = 0x7f070154;

        public static final int newyd_jwd_wd = 0x7f070155;

        public static final int no = 0x7f070156;

        public static final int no_img_intent = 0x7f070157;

        public static final int no_more = 0x7f070158;

        public static final int no_this_yd_manage_root = 0x7f070159;

        public static final int none_of_business = 0x7f07015a;

        public static final int note_set_head = 0x7f07015b;

        public static final int now_set = 0x7f07015c;

        public static final int ok = 0x7f07015d;

        public static final int only_women_qd = 0x7f07015e;

        public static final int operate = 0x7f07015f;

        public static final int operation_fail = 0x7f070160;

        public static final int operation_timeout = 0x7f070161;

        public static final int pagerview_activity_content = 0x7f070162;

        public static final int pagerview_activity_effective_date = 0x7f070163;

        public static final int pagerview_add_yd_photo = 0x7f070164;

        public static final int pagerview_edit_publish_notice = 0x7f070165;

        public static final int pagerview_preferential = 0x7f070166;

        public static final int pass = 0x7f070167;

        public static final int personpage = 0x7f070168;

        public static final int personpage_base_infromation = 0x7f070169;

        public static final int personpage_edit_age = 0x7f07016a;

        public static final int personpage_edit_img = 0x7f07016b;

        public static final int personpage_edit_name = 0x7f07016c;

        public static final int personpage_edit_sex = 0x7f07016d;

        public static final int personpage_edit_sign = 0x7f07016e;

        public static final int personpage_edit_warn = 0x7f07016f;

        public static final int personpage_edit_warn_age = 0x7f070170;

        public static final int personpage_edit_warn_declaration = 0x7f070171;

        public static final int personpage_edit_warn_declaration_too_long = 0x7f070172;

        public static final int personpage_edit_warn_edit_your = 0x7f070173;

        public static final int personpage_edit_warn_hobby = 0x7f070174;

        public static final int personpage_edit_warn_hobby_too_long = 0x7f070175;

        public static final int personpage_edit_warn_import_age_not_null = 0x7f070176;

        public static final int personpage_edit_warn_import_age_not_suit_truth = 0x7f070177;

        public static final int personpage_edit_warn_import_content_not_null = 0x7f070178;

        public static final int personpage_edit_warn_import_need_icon = 0x7f070179;

        public static final int personpage_edit_warn_name = 0x7f07017a;

        public static final int personpage_edit_warn_name_too_long = 0x7f07017b;

        public static final int personpage_edit_warn_person_data = 0x7f07017c;

        public static final int personpage_edit_warn_select_sex = 0x7f07017d;

        public static final int personpage_edit_warn_sex = 0x7f07017e;

        public static final int personpage_edit_warn_sign = 0x7f07017f;

        public static final int personpage_edit_warn_sign_too_long = 0x7f070180;

        public static final int personpage_hobby = 0x7f070181;

        public static final int personpage_img_total = 0x7f070182;

        public static final int personpage_no_photo = 0x7f070183;

        public static final int personpage_other_Ta_ismyfans = 0x7f070184;

        public static final int personpage_other_cancel_attention = 0x7f070185;

        public static final int personpage_other_cancle_friends = 0x7f070186;

        public static final int personpage_other_i_isattention_Ta = 0x7f070187;

        public static final int personpage_other_relation = 0x7f070188;

        public static final int personpage_yd_declaration = 0x7f070189;

        public static final int personpage_zhang = 0x7f07018a;

        public static final int photo = 0x7f07018b;

        public static final int photolist = 0x7f07018c;

        public static final int pinterest = 0x7f070025;

        public static final int pinterest_client_inavailable = 0x7f070026;

        public static final int please_say = 0x7f07018d;

        public static final int pocket = 0x7f070027;

        public static final int power_up = 0x7f07018e;

        public static final int province = 0x7f07018f;

        public static final int publish = 0x7f070190;

        public static final int pull_to_refresh = 0x7f070028;

        public static final int qiandao = 0x7f070191;

        public static final int qiandao_cancle = 0x7f070192;

        public static final int qiandao_desc = 0x7f070193;

        public static final int qq = 0x7f070029;

        public static final int qq_client_inavailable = 0x7f07002a;

        public static final int quanguo = 0x7f070194;

        public static final int qz = 0x7f070195;

        public static final int qz_wb = 0x7f070196;

        public static final int qzone = 0x7f07002b;

        public static final int refreshing = 0x7f07002c;

        public static final int refuse = 0x7f070197;

        public static final int register = 0x7f070198;

        public static final int register_agreement_name = 0x7f070199;

        public static final int register_fail = 0x7f07019a;

        public static final int register_name_tip = 0x7f07019b;

        public static final int register_reselect = 0x7f07019c;

        public static final int register_select_age = 0x7f07019d;

        public static final int register_sex_tip = 0x7f07019e;

        public static final int release_to_refresh = 0x7f07002d;

        public static final int renren = 0x7f07002e;

        public static final int schoolWarn = 0x7f07019f;

        public static final int select = 0x7f0701a0;

        public static final int select_a_friend = 0x7f07002f;

        public static final int select_club_advice_update = 0x7f0701a1;

        public static final int select_club_lasttime_update = 0x7f0701a2;

        public static final int select_club_school_list = 0x7f0701a3;

        public static final int select_club_select_you_want_into_yd = 0x7f0701a4;

        public static final int select_club_sure_select = 0x7f0701a5;

        public static final int select_club_update_data = 0x7f0701a6;

        public static final int select_one_plat_at_least = 0x7f070030;

        public static final int select_qz = 0x7f0701a7;

        public static final int send = 0x7f0701a8;

        public static final int sendmessage_addfriend_ask_send_success = 0x7f0701a9;

        public static final int sendmessage_attention_other = 0x7f0701aa;

        public static final int sendmessage_attention_success = 0x7f0701ab;

        public static final int sendmessage_defriend = 0x7f0701ac;

        public static final int sendmessage_defriend_success = 0x7f0701ad;

        public static final int sendmessage_ds = 0x7f0701ae;

        public static final int sendmessage_ds_success = 0x7f0701af;

        public static final int sendmessage_hello = 0x7f0701b0;

        public static final int sendmessage_import_say = 0x7f0701b1;

        public static final int sendmessage_lh = 0x7f0701b2;

        public static final int sendmessage_report = 0x7f0701b3;

        public static final int sendmessage_send_ask_addfriend = 0x7f0701b4;

        public static final int sendmessage_send_fail = 0x7f0701b5;

        public static final int sendmessage_sorry_other_olny_recieve_Ta_like = 0x7f0701b6;

        public static final int sendmessage_sorry_other_olny_recieve_eachother_like = 0x7f0701b7;

        public static final int sendmessage_sorry_you_had_inblacklist = 0x7f0701b8;

        public static final int set_blacklist_manage = 0x7f0701b9;

        public static final int set_clear_not_read = 0x7f0701ba;

        public static final int set_close_pwd_warn = 0x7f0701bb;

        public static final int set_current_version_code = 0x7f0701bc;

        public static final int set_del_message_set = 0x7f0701bd;

        public static final int set_delmessage_all_hy = 0x7f0701be;

        public static final int set_delmessage_all_lydl = 0x7f0701bf;

        public static final int set_delmessage_all_lyql = 0x7f0701c0;

        public static final int set_delmessage_isdel_allhy = 0x7f0701c1;

        public static final int set_delmessage_isdel_alllydl = 0x7f0701c2;

        public static final int set_delmessage_isdel_alllyql = 0x7f0701c3;

        public static final int set_ds_receive_set = 0x7f0701c4;

        public static final int set_email_set = 0x7f0701c5;

        public static final int set_emailset_edit_email = 0x7f0701c6;

        public static final int set_emailset_edit_email_notnull = 0x7f0701c7;

        public static final int set_emailset_edit_email_style_error = 0x7f0701c8;

        public static final int set_emailset_modify_email_fail = 0x7f0701c9;

        public static final int set_emailset_modify_email_success = 0x7f0701ca;

        public static final int set_had_new_version_code = 0x7f0701cb;

        public static final int set_have_new_version = 0x7f0701cc;

        public static final int set_head = 0x7f0701cd;

        public static final int set_help = 0x7f0701ce;

        public static final int set_help_advice_send_fail = 0x7f0701cf;

        public static final int set_help_advice_send_success = 0x7f0701d0;

        public static final int set_help_emial = 0x7f0701d1;

        public static final int set_help_import_advice = 0x7f0701d2;

        public static final int set_help_phone = 0x7f0701d3;

        public static final int set_help_send_advice = 0x7f0701d4;

        public static final int set_help_user_advice = 0x7f0701d5;

        public static final int set_isclear_not_read = 0x7f0701d6;

        public static final int set_message_warn_set = 0x7f0701d7;

        public static final int set_messagewarn_hy = 0x7f0701d8;

        public static final int set_messagewarn_lydl = 0x7f0701d9;

        public static final int set_messagewarn_lyql = 0x7f0701da;

        public static final int set_messagewarn_shake = 0x7f0701db;

        public static final int set_messagewarn_sound = 0x7f0701dc;

        public static final int set_messagewarn_web = 0x7f0701dd;

        public static final int set_modify_offline_status_note = 0x7f0701de;

        public static final int set_ok = 0x7f0701df;

        public static final int set_pwd_set = 0x7f0701e0;

        public static final int set_pwdset_editpwd = 0x7f0701e1;

        public static final int set_pwdset_editpwd_not_lessforth = 0x7f0701e2;

        public static final int set_pwdset_editpwd_notnull = 0x7f0701e3;

        public static final int set_pwdset_import_oldpwd = 0x7f0701e4;

        public static final int set_pwdset_modify_pwd_fail = 0x7f0701e5;

        public static final int set_pwdset_modify_pwd_success = 0x7f0701e6;

        public static final int set_pwdset_oldpwd_error = 0x7f0701e7;

        public static final int set_selected_offline = 0x7f0701e8;

        public static final int set_tx_frist = 0x7f0701e9;

        public static final int set_update = 0x7f0701ea;

        public static final int setarea_get_code_fail = 0x7f0701eb;

        public static final int setarea_not_caculation = 0x7f0701ec;

        public static final int setarea_position_fail = 0x7f0701ed;

        public static final int setarea_select_province_city = 0x7f0701ee;

        public static final int setsex_warn = 0x7f0701ef;

        public static final int setsex_warn_set_fail = 0x7f0701f0;

        public static final int setsex_warn_set_select_sex = 0x7f0701f1;

        public static final int setsex_warn_set_success = 0x7f0701f2;

        public static final int setsex_warn_you_select_sex = 0x7f0701f3;

        public static final int shake2share = 0x7f070031;

        public static final int share = 0x7f070032;

        public static final int share_canceled = 0x7f070033;

        public static final int share_completed = 0x7f070034;

        public static final int share_failed = 0x7f070035;

        public static final int share_str = 0x7f0701f4;

        public static final int share_to = 0x7f070036;

        public static final int share_to_baidutieba = 0x7f0701f5;

        public static final int share_to_mingdao = 0x7f070037;

        public static final int share_to_qq = 0x7f070038;

        public static final int share_to_qzone = 0x7f070039;

        public static final int share_to_qzone_default = 0x7f07003a;

        public static final int sharing = 0x7f07003b;

        public static final int shortmessage = 0x7f07003c;

        public static final int sinaweibo = 0x7f07003d;

        public static final int sohumicroblog = 0x7f07003e;

        public static final int sohusuishenkan = 0x7f07003f;

        public static final int sound = 0x7f0701f6;

        public static final int submit_fail = 0x7f0701f7;

        public static final int submit_success = 0x7f0701f8;

        public static final int sure_operation = 0x7f0701f9;

        public static final int sure_pwd = 0x7f0701fa;

        public static final int sureback = 0x7f0701fb;

        public static final int sys_note = 0x7f0701fc;

        public static final int sys_warn = 0x7f0701fd;

        public static final int tabmian_address = 0x7f0701fe;

        public static final int tabmian_dl = 0x7f0701ff;

        public static final int tabmian_fx = 0x7f070200;

        public static final int tabmian_ql = 0x7f070201;

        public static final int tabmian_qz = 0x7f070202;

        public static final int tcblq = 0x7f070203;

        public static final int tcjyq = 0x7f070204;

        public static final int tclsq = 0x7f070205;

        public static final int tencentweibo = 0x7f070040;

        public static final int tumblr = 0x7f070041;

        public static final int twitter = 0x7f070042;

        public static final int unknow = 0x7f070206;

        public static final int up_photo = 0x7f070207;

        public static final int up_photo_all = 0x7f070208;

        public static final int up_photo_list = 0x7f070209;

        public static final int up_photo_load_cancle = 0x7f07020a;

        public static final int up_photo_load_fail = 0x7f07020b;

        public static final int up_photo_warn = 0x7f07020c;

        public static final int use = 0x7f07020d;

        public static final int use_help = 0x7f07020e;

        public static final int use_help_man = 0x7f07020f;

        public static final int use_help_woman = 0x7f070210;

        public static final int use_login_button = 0x7f070043;

        public static final int use_note = 0x7f070211;

        public static final int vkontakte = 0x7f070044;

        public static final int warn = 0x7f070212;

        public static final int web = 0x7f070213;

        public static final int website = 0x7f070045;

        public static final int wechat = 0x7f070046;

        public static final int wechat_client_inavailable = 0x7f070047;

        public static final int wechatfavorite = 0x7f070048;

        public static final int wechatmoments = 0x7f070049;

        public static final int weibo_comment = 0x7f070214;

        public static final int weibo_comment_load = 0x7f070215;

        public static final int weibo_comment_more = 0x7f070216;

        public static final int weibo_hf = 0x7f070217;

        public static final int weibo_oauth_regiseter = 0x7f07004a;

        public static final int weibo_sending = 0x7f070218;

        public static final int weibo_szz = 0x7f070219;

        public static final int weibo_upload_content = 0x7f07004b;

        public static final int weibo_zyg = 0x7f07021a;

        public static final int whatsapp = 0x7f07004c;

        public static final int whatsapp_client_inavailable = 0x7f07004d;

        public static final int women = 0x7f07021b;

        public static final int writing = 0x7f07021c;

        public static final int xysh = 0x7f07021d;

        public static final int xyshwarn = 0x7f07021e;

        public static final int yd_detailed_call = 0x7f07021f;

        public static final int yd_detailed_preferential_act = 0x7f070220;

        public static final int yd_gl = 0x7f070221;

        public static final int yd_xq = 0x7f070222;

        public static final int ydshtz = 0x7f070223;

        public static final int yedian = 0x7f070224;

        public static final int yedianwarn = 0x7f070225;

        public static final int yes = 0x7f070226;

        public static final int yixin = 0x7f07004e;

        public static final int yixin_client_inavailable = 0x7f07004f;

        public static final int yixinmoments = 0x7f070050;

        public static final int youdao = 0x7f070051;
    }
    public static final class style {

        public static final int AnimationActivity = 0x7f080001;

        /** Base application theme. */
        public static final int AppBaseTheme = 0x7f080000;

        /** Application theme. */
        public static final int AppTheme = 0x7f080002;

        public static final int Theme_AppStartLoad = 0x7f080003;

        public static final int anim_activity = 0x7f080004;

        public static final int chat_content_date_style = 0x7f080005;

        public static final int mmm = 0x7f080006;

        public static final int tc_act = 0x7f080007;
    }
    public static final class anim {

        public static final int alpha_in = 0x7f050000;

        public static final int alpha_out = 0x7f050001;

        public static final int cycle = 0x7f050002;

        public static final int loading_animation = 0x7f050003;

        public static final int setareaanim = 0x7f050004;

        public static final int slide_in_left = 0x7f050005;

        public static final int slide_in_right = 0x7f050006;

        public static final int slide_out_left = 0x7f050007;

        public static final int slide_out_right = 0x7f050008;

        public static final int turnaround = 0x7f050009;

        public static final int turnround = 0x7f05000a;

        public static final int tx_anim = 0x7f05000b;

        public static final int tx_translate = 0x7f05000c;
    }
    public static final class styleable {
        /** Attributes that can be used with a RoundImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundImageView_borderRadius lu.calnerel.mhd:borderRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundImageView_type lu.calnerel.mhd:type}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundImageView_src lu.calnerel.mhd:src}</code></td><td></td></tr>
           </table>
           @see #RoundImageView_borderRadius
           @see #RoundImageView_type
           @see #RoundImageView_src
         */
        public static final int[] RoundImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };

        public static final int RoundImageView_borderRadius = 0;

        public static final int RoundImageView_src = 2;

        public static final int RoundImageView_type = 1;
    }
}

package com.weltazo.mungiengineerspvtltd.pressshopproduction;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
    }
    public static final class attr {
        public static final int DataHeader=0x7f010005;
        public static final int DataSourceColumn=0x7f010004;
        public static final int DataSourceMethod=0x7f010002;
        public static final int DataSourceParams=0x7f010003;
        public static final int EditTextOnGotFocus=0x7f010011;
        public static final int EditTextOnLostFocus=0x7f010012;
        public static final int EditTextSelectAllOnFocus=0x7f010013;
        public static final int IsAutoSelectSingleItem=0x7f01000c;
        public static final int IsAutoTextMandatory=0x7f01000b;
        public static final int IsButtonMandatory=0x7f010014;
        public static final int IsEditTextMandatory=0x7f010010;
        public static final int IsMultiSpinnerMandatory=0x7f01000d;
        public static final int IsTextMandatory=0x7f01000f;
        public static final int MandatoryDefaultText=0x7f010015;
        public static final int OnClick=0x7f010007;
        public static final int OnFocusChanged=0x7f010009;
        public static final int OnItemClick=0x7f010008;
        public static final int OnMultiSpinnerClick=0x7f01000e;
        public static final int OnTextChanged=0x7f01000a;
        public static final int ShowDropDownOnFocus=0x7f010006;
        public static final int background_act=0x7f010017;
        public static final int background_inact=0x7f010018;
        public static final int background_switch=0x7f010016;
        public static final int delimeter=0x7f010000;
        public static final int fancyText=0x7f010001;
        public static final int text_off=0x7f01001a;
        public static final int text_on=0x7f010019;
    }
    public static final class color {
        public static final int CLR_BLUE_DARK=0x7f050005;
        public static final int CLR_GREEN=0x7f050003;
        public static final int CLR_GREEN_DARK=0x7f050007;
        public static final int CLR_INVISIBLE=0x7f05000a;
        public static final int CLR_RED=0x7f050002;
        public static final int CLR_RED_DARK=0x7f050006;
        public static final int CLR_TEXTCOLOR=0x7f050001;
        public static final int CLR_VISIBLE=0x7f050009;
        public static final int CLR_YELLOW=0x7f050004;
        public static final int CLR_YELLOW_DARK=0x7f050008;
        public static final int Selcetor_Color=0x7f050016;
        public static final int blue2=0x7f05000f;
        public static final int blue25=0x7f050010;
        public static final int grey05=0x7f050011;
        public static final int my_spinner_text_color=0x7f050000;
        public static final int orange4=0x7f05000d;
        public static final int orange5=0x7f05000e;
        public static final int tab_textcolor=0x7f050017;
        public static final int transparent=0x7f050015;
        public static final int white=0x7f050014;
        public static final int white1=0x7f050012;
        public static final int white2=0x7f050013;
        public static final int yellow1=0x7f05000b;
        public static final int yellow2=0x7f05000c;
    }
    public static final class dimen {
        public static final int Button_font_size=0x7f060004;
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int bottom_height=0x7f06000e;
        public static final int bottom_margin=0x7f06000c;
        public static final int bottom_width=0x7f06000d;
        public static final int circle_height=0x7f06000a;
        public static final int circle_width=0x7f06000b;
        public static final int dp_10=0x7f060015;
        public static final int dp_100=0x7f060018;
        public static final int dp_15=0x7f06000f;
        public static final int dp_150=0x7f060022;
        public static final int dp_2=0x7f060014;
        public static final int dp_20=0x7f060016;
        public static final int dp_25=0x7f06001e;
        public static final int dp_30=0x7f06001c;
        public static final int dp_40=0x7f06001d;
        public static final int dp_5=0x7f060017;
        public static final int dp_60=0x7f060023;
        public static final int dp_80=0x7f060013;
        public static final int font_ExtraLarge=0x7f060008;
        public static final int font_Large=0x7f060007;
        public static final int font_Normal=0x7f060006;
        public static final int font_Small=0x7f060005;
        public static final int genre=0x7f060028;
        public static final int my_textfontsize=0x7f060002;
        public static final int rating=0x7f060027;
        public static final int sp_10=0x7f06001b;
        public static final int sp_12=0x7f060021;
        public static final int sp_13=0x7f060020;
        public static final int sp_15=0x7f06001f;
        public static final int sp_18=0x7f060024;
        public static final int sp_20=0x7f060019;
        public static final int sp_25=0x7f060011;
        public static final int sp_28=0x7f060012;
        public static final int sp_30=0x7f060025;
        public static final int sp_32=0x7f060010;
        public static final int sp_35=0x7f06001a;
        public static final int standard_margin=0x7f060009;
        public static final int title=0x7f060026;
        public static final int txt_textfontsize=0x7f060003;
        public static final int year=0x7f060029;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int add_edit=0x7f020001;
        public static final int add_edit_icon=0x7f020002;
        public static final int assign_operators=0x7f020003;
        public static final int assign_operators_m_c_wise=0x7f020004;
        public static final int avatar_default=0x7f020005;
        public static final int back=0x7f020006;
        public static final int batch_canceled=0x7f020007;
        public static final int batch_cancelled=0x7f020008;
        public static final int batch_completed_successfully=0x7f020009;
        public static final int batch_create=0x7f02000a;
        public static final int batch_date=0x7f02000b;
        public static final int batch_end=0x7f02000c;
        public static final int batch_end_time=0x7f02000d;
        public static final int batch_icon=0x7f02000e;
        public static final int batch_information=0x7f02000f;
        public static final int batch_preparation=0x7f020010;
        public static final int batch_preparation_done=0x7f020011;
        public static final int batch_prepartion=0x7f020012;
        public static final int batch_re_scheduled=0x7f020013;
        public static final int batch_report=0x7f020014;
        public static final int batch_start=0x7f020015;
        public static final int batch_stopped_temporarily=0x7f020016;
        public static final int batch_time=0x7f020017;
        public static final int batch_under_deviation=0x7f020018;
        public static final int btn_bckgroun=0x7f020019;
        public static final int btn_edittext=0x7f02001a;
        public static final int btn_spn=0x7f02001b;
        public static final int btndisabledbkgrnd=0x7f02001c;
        public static final int button_not_pressed=0x7f02001d;
        public static final int button_pressed=0x7f02001e;
        public static final int button_switch_facebook=0x7f02001f;
        public static final int button_switch_facebook_act=0x7f020020;
        public static final int button_switch_facebook_inact=0x7f020021;
        public static final int buttonselector=0x7f020022;
        public static final int card_avatar_bar=0x7f020023;
        public static final int checked=0x7f020024;
        public static final int chk_bg=0x7f020025;
        public static final int chk_indicator=0x7f020026;
        public static final int chk_pressed_bg=0x7f020027;
        public static final int collapse_icon=0x7f020028;
        public static final int com_appsphere_bg_switch_act=0x7f020029;
        public static final int com_appsphere_bg_switch_inact=0x7f02002a;
        public static final int com_appsphere_button_switch=0x7f02002b;
        public static final int company_logo=0x7f02002c;
        public static final int custom_checkbox=0x7f02002d;
        public static final int dark_bg=0x7f02002e;
        public static final int divider=0x7f02002f;
        public static final int edit=0x7f020030;
        public static final int expand_icon=0x7f020031;
        public static final int fail=0x7f020032;
        public static final int footer_logo_img=0x7f020033;
        public static final int group_indicator_selector=0x7f020034;
        public static final int header=0x7f020035;
        public static final int home=0x7f020036;
        public static final int home_def=0x7f020037;
        public static final int home_header=0x7f020038;
        public static final int home_icon=0x7f020039;
        public static final int hourly_production=0x7f02003a;
        public static final int hourly_report=0x7f02003b;
        public static final int ic_action_call=0x7f02003c;
        public static final int ic_action_cancel=0x7f02003d;
        public static final int ic_action_collapse=0x7f02003e;
        public static final int ic_action_email=0x7f02003f;
        public static final int ic_action_expand=0x7f020040;
        public static final int ic_action_help=0x7f020041;
        public static final int ic_action_logout=0x7f020042;
        public static final int ic_action_mic=0x7f020043;
        public static final int ic_action_overflow=0x7f020044;
        public static final int ic_action_refresh=0x7f020045;
        public static final int ic_action_search=0x7f020046;
        public static final int ic_action_settings=0x7f020047;
        public static final int ic_delete_red_900_24dp=0x7f020048;
        public static final int ic_highlight_off_red_700_36dp=0x7f020049;
        public static final int ic_launcher=0x7f02004a;
        public static final int image_bg=0x7f02004b;
        public static final int job_card_icon=0x7f02004c;
        public static final int job_card_logo=0x7f02004d;
        public static final int jobcard=0x7f02004e;
        public static final int light_bg=0x7f02004f;
        public static final int lockpassword=0x7f020050;
        public static final int logo_company=0x7f020051;
        public static final int logo_company_menu=0x7f020052;
        public static final int losses=0x7f020053;
        public static final int losses_sum=0x7f020054;
        public static final int machin_wise_losses_sum=0x7f020055;
        public static final int machin_wise_reject_sum=0x7f020056;
        public static final int menulayout_selector=0x7f020057;
        public static final int mic=0x7f020058;
        public static final int new_batch=0x7f020059;
        public static final int newsplash_screen=0x7f02005a;
        public static final int noborder=0x7f02005b;
        public static final int not_ok_icon=0x7f02005c;
        public static final int ok_done=0x7f02005d;
        public static final int ovalborder=0x7f02005e;
        public static final int patch=0x7f02005f;
        public static final int reject=0x7f020060;
        public static final int reject_icon=0x7f020061;
        public static final int reject_sum=0x7f020062;
        public static final int rejection=0x7f020063;
        public static final int rejection_end_batch=0x7f020064;
        public static final int replacement_icon=0x7f020065;
        public static final int right_menu_tab_icon=0x7f020066;
        public static final int roundborder=0x7f020067;
        public static final int running_batch=0x7f020068;
        public static final int selector_all=0x7f020069;
        public static final int selector_login_button=0x7f02006a;
        public static final int selector_spinner=0x7f02006b;
        public static final int setting_icon=0x7f02006c;
        public static final int settings=0x7f02006d;
        public static final int shadow=0x7f02006e;
        public static final int shape_sign_in=0x7f02006f;
        public static final int shift_communication=0x7f020070;
        public static final int smile=0x7f020071;
        public static final int spinner_arrow=0x7f020072;
        public static final int success=0x7f020073;
        public static final int tab_bg_pressed=0x7f020074;
        public static final int tab_bg_selected=0x7f020075;
        public static final int tab_bg_unselected=0x7f020076;
        public static final int tab_selector=0x7f020077;
        public static final int textfield_disabled=0x7f020078;
        public static final int txt_color=0x7f020079;
        public static final int txt_disabledtextcolor=0x7f02007a;
        public static final int unchecked=0x7f02007b;
        public static final int under_preparation=0x7f02007c;
        public static final int user=0x7f02007d;
        public static final int view=0x7f02007e;
        public static final int view_list=0x7f02007f;
        public static final int view_list_icon=0x7f020080;
        public static final int x_icon=0x7f020081;
        public static final int x_key_icon=0x7f020082;
    }
    public static final class id {
        public static final int DatePicker=0x7f0a01c2;
        public static final int DateTimePicker=0x7f0a01c1;
        public static final int Edt_Quantity=0x7f0a01e2;
        public static final int ImgBatchStatus=0x7f0a01bb;
        public static final int Img_AchievedQty=0x7f0a006a;
        public static final int Img_AdditionalBlanks=0x7f0a0074;
        public static final int Img_BatchEnd=0x7f0a004c;
        public static final int Img_BatchEndReasons=0x7f0a005c;
        public static final int Img_BatchStartTime=0x7f0a00d8;
        public static final int Img_BlanksReceived=0x7f0a00b6;
        public static final int Img_DieSetterName=0x7f0a00a6;
        public static final int Img_Handler=0x7f0a0183;
        public static final int Img_MSEBEndReading=0x7f0a0058;
        public static final int Img_MachineCondition=0x7f0a00ab;
        public static final int Img_MeterReading=0x7f0a00a1;
        public static final int Img_NoOfTrailsBlanks=0x7f0a00b9;
        public static final int Img_PlanQty=0x7f0a0065;
        public static final int Img_RejectedQty=0x7f0a006f;
        public static final int Img_Remarks=0x7f0a005f;
        public static final int Img_ToolCondition=0x7f0a00af;
        public static final int Img_ToolSettingEndTime=0x7f0a00b4;
        public static final int Img_ToolSettingTimeStart=0x7f0a00b2;
        public static final int Img_ToolUnloadEndTime=0x7f0a0054;
        public static final int Img_ToolUnloadStartTime=0x7f0a0050;
        public static final int Img_api_name=0x7f0a017f;
        public static final int Img_ipaddress=0x7f0a017b;
        public static final int Lyt_AddEdit=0x7f0a011a;
        public static final int Lyt_MachineDeviation=0x7f0a013e;
        public static final int Lyt_MachineNotOK=0x7f0a013b;
        public static final int Lyt_MachineOK=0x7f0a0138;
        public static final int Lyt_header=0x7f0a0136;
        public static final int Lyt_remark=0x7f0a003b;
        public static final int Lyt_toolheader=0x7f0a01fd;
        public static final int TimePicker=0x7f0a01c3;
        public static final int action_settings=0x7f0a0208;
        public static final int apiname=0x7f0a017d;
        public static final int bnnr=0x7f0a0002;
        public static final int bottom_linear_layout_id=0x7f0a0171;
        public static final int btnCancel=0x7f0a0186;
        public static final int btnFeedback=0x7f0a01ca;
        public static final int btnHome=0x7f0a01c7;
        public static final int btnSave=0x7f0a0185;
        public static final int btn_Add=0x7f0a0170;
        public static final int btn_BatchEndEdit_Submit=0x7f0a0060;
        public static final int btn_BatchEndTime=0x7f0a002e;
        public static final int btn_BatchEnd_Edit=0x7f0a0042;
        public static final int btn_BatchEnd_Submit=0x7f0a0041;
        public static final int btn_BatchHour_Edit=0x7f0a0083;
        public static final int btn_BatchHourlyEdit_Submit=0x7f0a0076;
        public static final int btn_BatchHourly_Losses=0x7f0a0040;
        public static final int btn_BatchHourly_Rejection=0x7f0a0081;
        public static final int btn_BatchHourly_Submit=0x7f0a0084;
        public static final int btn_BatchJoin=0x7f0a002b;
        public static final int btn_BatchPrepartionEnd_Submit=0x7f0a00cc;
        public static final int btn_BatchPrepartion_Submit=0x7f0a009d;
        public static final int btn_BatchStartEdit_Submit=0x7f0a00db;
        public static final int btn_BatchStartTime=0x7f0a00d4;
        public static final int btn_BatchStart_Edit=0x7f0a00d6;
        public static final int btn_BatchStart_Submit=0x7f0a00d5;
        public static final int btn_ContactUS=0x7f0a0116;
        public static final int btn_Contact_US=0x7f0a011e;
        public static final int btn_End=0x7f0a0131;
        public static final int btn_Endnph=0x7f0a015d;
        public static final int btn_Login_Submit=0x7f0a0124;
        public static final int btn_MachineCondition=0x7f0a00ac;
        public static final int btn_MachineSubmit=0x7f0a0142;
        public static final int btn_Manpower=0x7f0a008e;
        public static final int btn_Non_Production_Hours=0x7f0a0082;
        public static final int btn_PreparationTime=0x7f0a0091;
        public static final int btn_QRCodeScan=0x7f0a007d;
        public static final int btn_Search=0x7f0a010b;
        public static final int btn_Selct_btchs=0x7f0a015e;
        public static final int btn_SelectDate=0x7f0a010a;
        public static final int btn_ShiftCommunication_Submit=0x7f0a01a0;
        public static final int btn_ShowAllLosses=0x7f0a0134;
        public static final int btn_ShowAllRejection=0x7f0a0169;
        public static final int btn_Submit=0x7f0a0015;
        public static final int btn_Submitnph=0x7f0a0161;
        public static final int btn_Time=0x7f0a0130;
        public static final int btn_TimeDate=0x7f0a018a;
        public static final int btn_Timenph=0x7f0a015c;
        public static final int btn_ToolCondition=0x7f0a00b0;
        public static final int btn_ToolReceivedTime=0x7f0a0034;
        public static final int btn_ToolRemovalTime=0x7f0a008f;
        public static final int btn_ToolSettingTimeEnd=0x7f0a0096;
        public static final int btn_ToolSettingTimeStart=0x7f0a0094;
        public static final int btn_ToolSubmit=0x7f0a0207;
        public static final int btn_ToolUnloadTimeEnd=0x7f0a0032;
        public static final int btn_ToolUnloadTimeStart=0x7f0a0030;
        public static final int btn_edit_submit=0x7f0a0112;
        public static final int btn_inout=0x7f0a0154;
        public static final int card_recycler_view=0x7f0a0177;
        public static final int chart_container=0x7f0a0115;
        public static final int checkBox=0x7f0a01bf;
        public static final int checkBox_header2=0x7f0a015f;
        public static final int checkBox_issetup=0x7f0a009c;
        public static final int checkbox_unchked=0x7f0a01b3;
        public static final int chk_TransferTo=0x7f0a016f;
        public static final int congratulation_card=0x7f0a01dd;
        public static final int custom_toast_layout=0x7f0a0127;
        public static final int datepicker=0x7f0a01ee;
        public static final int dpReminder=0x7f0a01ef;
        public static final int edt_AchievedQty=0x7f0a006b;
        public static final int edt_AdditionalBlanks=0x7f0a0075;
        public static final int edt_BatchEndResons=0x7f0a0039;
        public static final int edt_BatchEndTime=0x7f0a004d;
        public static final int edt_BatchNo=0x7f0a0061;
        public static final int edt_BatchStartTimee=0x7f0a00d9;
        public static final int edt_BatchStatus=0x7f0a0029;
        public static final int edt_BatchStatusCode=0x7f0a002a;
        public static final int edt_Batchno=0x7f0a0027;
        public static final int edt_BlanksReceived=0x7f0a0099;
        public static final int edt_ChngReason=0x7f0a00ca;
        public static final int edt_ElectricStartReading=0x7f0a009b;
        public static final int edt_EmpCode=0x7f0a0121;
        public static final int edt_GoodPartProduced=0x7f0a00ce;
        public static final int edt_Handler=0x7f0a0184;
        public static final int edt_HouseKeepingAct=0x7f0a0196;
        public static final int edt_ImprovementDone=0x7f0a019a;
        public static final int edt_KaizanImplement=0x7f0a019c;
        public static final int edt_LossReasonCode=0x7f0a0132;
        public static final int edt_MSEBEndReading=0x7f0a0037;
        public static final int edt_MachineRemarks=0x7f0a0141;
        public static final int edt_MeterReading=0x7f0a00a2;
        public static final int edt_NaturalCalamities=0x7f0a0194;
        public static final int edt_NoOfBlanksInput=0x7f0a0025;
        public static final int edt_NoOfBlanksProduced=0x7f0a00cd;
        public static final int edt_NoOfHelper=0x7f0a0014;
        public static final int edt_NoOfStrokes=0x7f0a0028;
        public static final int edt_NoOfTrailsBlanks=0x7f0a00ba;
        public static final int edt_Password=0x7f0a0122;
        public static final int edt_PlanQty=0x7f0a0066;
        public static final int edt_PowerFailure=0x7f0a0192;
        public static final int edt_PreventiveMatCarriedOut=0x7f0a0198;
        public static final int edt_RejectedQty=0x7f0a0070;
        public static final int edt_RejectionCode=0x7f0a0168;
        public static final int edt_RejectionLosses=0x7f0a00d0;
        public static final int edt_RejectionQty=0x7f0a0157;
        public static final int edt_Remark=0x7f0a003d;
        public static final int edt_Remarks=0x7f0a00d2;
        public static final int edt_SafteyIssue=0x7f0a018e;
        public static final int edt_ShiftCommunication=0x7f0a019f;
        public static final int edt_SiteCode=0x7f0a0120;
        public static final int edt_Strokes=0x7f0a007b;
        public static final int edt_ToolRemarks=0x7f0a0206;
        public static final int edt_ToolUnloadTimeEnd=0x7f0a0055;
        public static final int edt_ToolUnloadTimeStart=0x7f0a0051;
        public static final int edt_TrainingConducted=0x7f0a019e;
        public static final int edt_TransportIssue=0x7f0a0190;
        public static final int edt_TrialInputQty=0x7f0a00c2;
        public static final int edt_TrialInputRejQty=0x7f0a00c4;
        public static final int edt_TrialPartsAcptQty=0x7f0a00c6;
        public static final int edt_TrialPartsQty=0x7f0a00be;
        public static final int edt_TrialStrokesQty=0x7f0a00c0;
        public static final int edt_TrialsConducted=0x7f0a018c;
        public static final int edt_api_name=0x7f0a0180;
        public static final int edt_date=0x7f0a000c;
        public static final int edt_diesetters=0x7f0a000e;
        public static final int edt_helpers=0x7f0a0012;
        public static final int edt_inputrejectionqty=0x7f0a007f;
        public static final int edt_ipaddress=0x7f0a017c;
        public static final int edt_loss_time_selection=0x7f0a012c;
        public static final int edt_machnine_family=0x7f0a0089;
        public static final int edt_machnine_name=0x7f0a008a;
        public static final int edt_operators=0x7f0a0010;
        public static final int edt_prod_hour=0x7f0a007a;
        public static final int edt_rej_time_selection=0x7f0a0166;
        public static final int edt_schldQtyManufactured=0x7f0a0022;
        public static final int edt_shift_time_selection=0x7f0a0188;
        public static final int handlername=0x7f0a0181;
        public static final int header=0x7f0a0001;
        public static final int ic_overlay=0x7f0a01e8;
        public static final int imageView=0x7f0a01bd;
        public static final int imageView1=0x7f0a01e3;
        public static final int img_AddEdit=0x7f0a011b;
        public static final int img_BatchEnd=0x7f0a00fa;
        public static final int img_BatchPreparation=0x7f0a00e0;
        public static final int img_BatchPreparationEnd=0x7f0a00e3;
        public static final int img_BatchReport=0x7f0a00ff;
        public static final int img_BatchStart=0x7f0a00e6;
        public static final int img_BatchUnderDeviation=0x7f0a013f;
        public static final int img_CmpName=0x7f0a001a;
        public static final int img_GraphReport=0x7f0a0105;
        public static final int img_HourlyProduction=0x7f0a00e9;
        public static final int img_NotOk=0x7f0a013c;
        public static final int img_Oprator=0x7f0a00dd;
        public static final int img_ShiftCommunication=0x7f0a0102;
        public static final int img_ViewList=0x7f0a0119;
        public static final int img_close=0x7f0a0137;
        public static final int img_fromDate=0x7f0a010f;
        public static final int img_jobcard=0x7f0a011c;
        public static final int img_lssumary=0x7f0a00f3;
        public static final int img_mic=0x7f0a0090;
        public static final int img_ok=0x7f0a0139;
        public static final int img_rejection=0x7f0a011d;
        public static final int img_rjsumary=0x7f0a00f0;
        public static final int img_toDate=0x7f0a0111;
        public static final int img_toolclose=0x7f0a01fe;
        public static final int imgvw=0x7f0a01c4;
        public static final int inputSearch=0x7f0a0146;
        public static final int input_out=0x7f0a01a4;
        public static final int ipaddress=0x7f0a0179;
        public static final int lblListHeader=0x7f0a01c5;
        public static final int lblListItem=0x7f0a01cb;
        public static final int lbl_BatchNo=0x7f0a0004;
        public static final int lbl_ShiftTime=0x7f0a0189;
        public static final int lbl_TrialsConducted=0x7f0a018b;
        public static final int lbl_date=0x7f0a000b;
        public static final int lbl_txt_ItemCode=0x7f0a0174;
        public static final int lbl_txt_PartNo=0x7f0a0173;
        public static final int lbl_txt_Quantity=0x7f0a0175;
        public static final int lbl_txt_part_desc=0x7f0a01de;
        public static final int linearLayout=0x7f0a016d;
        public static final int linearLayout1=0x7f0a01f2;
        public static final int list=0x7f0a010c;
        public static final int list_image=0x7f0a01e4;
        public static final int list_view=0x7f0a0160;
        public static final int ll_AchievedQty=0x7f0a0068;
        public static final int ll_AdditionalBlanks=0x7f0a0072;
        public static final int ll_BatchStartTime=0x7f0a00d7;
        public static final int ll_PlanQty=0x7f0a0063;
        public static final int ll_RejectedQty=0x7f0a006d;
        public static final int lvBatches=0x7f0a001b;
        public static final int lvEmpDetails=0x7f0a0148;
        public static final int lvExp=0x7f0a0113;
        public static final int lyt_Assignoprtator=0x7f0a00ee;
        public static final int lyt_BatchEnd=0x7f0a00f9;
        public static final int lyt_BatchEndLosses=0x7f0a003e;
        public static final int lyt_BatchEndResons=0x7f0a005a;
        public static final int lyt_BatchEndTime=0x7f0a004a;
        public static final int lyt_BatchPrepartion=0x7f0a00df;
        public static final int lyt_BatchPrepartionEnd=0x7f0a00e2;
        public static final int lyt_BatchReport=0x7f0a00fe;
        public static final int lyt_BatchStart=0x7f0a00e5;
        public static final int lyt_BlanksReceived=0x7f0a00b5;
        public static final int lyt_ChngReason=0x7f0a00c9;
        public static final int lyt_DieSetterName=0x7f0a00a4;
        public static final int lyt_EditNonProduction=0x7f0a00fc;
        public static final int lyt_EmpName=0x7f0a01b5;
        public static final int lyt_End_Rejection_Batches=0x7f0a01a2;
        public static final int lyt_GraphReport=0x7f0a0104;
        public static final int lyt_HPRejLosses=0x7f0a0080;
        public static final int lyt_HourlyProduction=0x7f0a00e8;
        public static final int lyt_ListView=0x7f0a0147;
        public static final int lyt_Loss_Entry_Selection=0x7f0a012b;
        public static final int lyt_Losses=0x7f0a00cb;
        public static final int lyt_MSEBEndReading=0x7f0a0056;
        public static final int lyt_MachineCondition=0x7f0a00a9;
        public static final int lyt_MachnRjct_summary=0x7f0a00f5;
        public static final int lyt_Machnlosses_summary=0x7f0a00f7;
        public static final int lyt_MeterReading=0x7f0a009f;
        public static final int lyt_Newmanpower=0x7f0a00dc;
        public static final int lyt_NoOfTrailsBlanks=0x7f0a00b8;
        public static final int lyt_Rej_Entry_Selection=0x7f0a0165;
        public static final int lyt_Rejction=0x7f0a00eb;
        public static final int lyt_Remark=0x7f0a005d;
        public static final int lyt_ShiftCommunication=0x7f0a0101;
        public static final int lyt_Shift_Entry_Selection=0x7f0a0187;
        public static final int lyt_Text=0x7f0a01b4;
        public static final int lyt_ToolCondition=0x7f0a00ae;
        public static final int lyt_ToolSettingTimeEnd=0x7f0a00b3;
        public static final int lyt_ToolSettingTimeStart=0x7f0a00b1;
        public static final int lyt_ToolUnloadTimeEnd=0x7f0a0052;
        public static final int lyt_ToolUnloadTimeStart=0x7f0a004e;
        public static final int lyt_frst=0x7f0a0128;
        public static final int lyt_losses=0x7f0a00ed;
        public static final int lyt_losses_summary=0x7f0a00f2;
        public static final int lyt_main=0x7f0a016b;
        public static final int lyt_popup=0x7f0a01fc;
        public static final int lyt_rejection_summary=0x7f0a00ef;
        public static final int lyt_stop_production_entry=0x7f0a01a3;
        public static final int lyt_toolnotok=0x7f0a0201;
        public static final int lyt_toolok=0x7f0a01ff;
        public static final int lyt_toolunderdevation=0x7f0a0203;
        public static final int lyt_viewlst=0x7f0a0118;
        public static final int machinename=0x7f0a01be;
        public static final int minus=0x7f0a01e1;
        public static final int panelIconLeft=0x7f0a01c6;
        public static final int panelIconRight=0x7f0a01c9;
        public static final int phone_edittext=0x7f0a01da;
        public static final int phone_textview=0x7f0a01d9;
        public static final int popup_element=0x7f0a0135;
        public static final int rejection_qty=0x7f0a01a6;
        public static final int rejection_reason=0x7f0a01a7;
        public static final int relativeLayout1=0x7f0a0172;
        public static final int relativeLayout12=0x7f0a01df;
        public static final int spn_DieSetterName=0x7f0a00a7;
        public static final int spn_ItemType=0x7f0a016a;
        public static final int spn_MachineFamily=0x7f0a014e;
        public static final int spn_MachineName=0x7f0a0144;
        public static final int spn_Timing=0x7f0a0152;
        public static final int spn_Workstation=0x7f0a0143;
        public static final int spn_batchPrepStatus=0x7f0a00c8;
        public static final int spn_batchresons=0x7f0a003a;
        public static final int spn_diesetter_name=0x7f0a008c;
        public static final int spn_end_batches=0x7f0a0151;
        public static final int spn_lossesreason=0x7f0a012d;
        public static final int spn_operation=0x7f0a014c;
        public static final int spn_partno=0x7f0a014a;
        public static final int spn_rjctreson=0x7f0a0153;
        public static final int spn_workstation=0x7f0a0149;
        public static final int svBatchHour=0x7f0a0078;
        public static final int svBatchPreparationEnd=0x7f0a00bb;
        public static final int svBatchPreparationStart=0x7f0a0087;
        public static final int svLossesEntry=0x7f0a0129;
        public static final int svMainCreateBatch=0x7f0a0107;
        public static final int svrejectionentry=0x7f0a0162;
        public static final int tabTitleText=0x7f0a01c0;
        public static final int tabhost=0x7f0a01ed;
        public static final int textView=0x7f0a01bc;
        public static final int textView1=0x7f0a014b;
        public static final int textViewItem=0x7f0a01b1;
        public static final int thumbnail=0x7f0a01b2;
        public static final int timepicker=0x7f0a01f0;
        public static final int top_headerss=0x7f0a016c;
        public static final int tpReminder=0x7f0a01f1;
        public static final int tvCustomer=0x7f0a01db;
        public static final int tv_title=0x7f0a0114;
        public static final int txtBatchNo=0x7f0a01cc;
        public static final int txtEmpCode=0x7f0a01b7;
        public static final int txtEmpName=0x7f0a01b6;
        public static final int txtHeading=0x7f0a01c8;
        public static final int txt_AchievedQty=0x7f0a0067;
        public static final int txt_AchievedQtyd=0x7f0a0069;
        public static final int txt_AdditionalBlanks=0x7f0a007c;
        public static final int txt_AdditionalBlanksQty=0x7f0a0071;
        public static final int txt_AdditionalBlanksd=0x7f0a0073;
        public static final int txt_BatchEnd=0x7f0a00fb;
        public static final int txt_BatchEndCreatedOn=0x7f0a0049;
        public static final int txt_BatchEndResons=0x7f0a0059;
        public static final int txt_BatchEndResonsd=0x7f0a005b;
        public static final int txt_BatchEndTime=0x7f0a002f;
        public static final int txt_BatchEndTimed=0x7f0a004b;
        public static final int txt_BatchHourCreatedOn=0x7f0a0077;
        public static final int txt_BatchNo=0x7f0a0005;
        public static final int txt_BatchPrepStatus=0x7f0a00c7;
        public static final int txt_BatchPrepartion=0x7f0a00e1;
        public static final int txt_BatchPrepartionEnd=0x7f0a00e4;
        public static final int txt_BatchReport=0x7f0a0100;
        public static final int txt_BatchStart=0x7f0a00e7;
        public static final int txt_BatchStartTime=0x7f0a0092;
        public static final int txt_BatchStartTimee=0x7f0a00da;
        public static final int txt_BlanksReceived=0x7f0a0098;
        public static final int txt_CreatedOn=0x7f0a0016;
        public static final int txt_DateTime=0x7f0a01fb;
        public static final int txt_DeviceId=0x7f0a01a1;
        public static final int txt_DieSetterName=0x7f0a00a3;
        public static final int txt_DieSetterNamed=0x7f0a00a5;
        public static final int txt_DisplayDate=0x7f0a0109;
        public static final int txt_ElectricStartReading=0x7f0a009a;
        public static final int txt_EmpCode=0x7f0a0017;
        public static final int txt_EmpDesgName=0x7f0a01ac;
        public static final int txt_EmpDptName=0x7f0a01ab;
        public static final int txt_EmpId=0x7f0a0126;
        public static final int txt_EmpName=0x7f0a01aa;
        public static final int txt_EmpPersonalMobile=0x7f0a01ae;
        public static final int txt_EmpReportsToName=0x7f0a01af;
        public static final int txt_EmpWorkEmail=0x7f0a01b0;
        public static final int txt_EmpWorkMobile=0x7f0a01ad;
        public static final int txt_Empecode=0x7f0a01a9;
        public static final int txt_EntryTime=0x7f0a0178;
        public static final int txt_EstimatedHrs=0x7f0a01f8;
        public static final int txt_EstimatedMin=0x7f0a01f9;
        public static final int txt_GraphReport=0x7f0a0106;
        public static final int txt_Handler=0x7f0a0182;
        public static final int txt_HiddenDateTime=0x7f0a0019;
        public static final int txt_HiddenTimeDate=0x7f0a002c;
        public static final int txt_HourlyProduction=0x7f0a00ea;
        public static final int txt_HouseKeepingAct=0x7f0a0195;
        public static final int txt_IMEI=0x7f0a0018;
        public static final int txt_ImprovementDone=0x7f0a0199;
        public static final int txt_InputDesc=0x7f0a0024;
        public static final int txt_InputRejectionQtyy=0x7f0a007e;
        public static final int txt_ItemCode=0x7f0a01e0;
        public static final int txt_ItemType=0x7f0a0155;
        public static final int txt_KaizanImplement=0x7f0a019b;
        public static final int txt_LoginStatus=0x7f0a0125;
        public static final int txt_LossMachn=0x7f0a01d0;
        public static final int txt_LossReason=0x7f0a01d1;
        public static final int txt_LssSmry=0x7f0a00f4;
        public static final int txt_MSEBEndReadingd=0x7f0a0057;
        public static final int txt_MachineCode=0x7f0a012f;
        public static final int txt_MachineCondition=0x7f0a00a8;
        public static final int txt_MachineConditiond=0x7f0a00aa;
        public static final int txt_MachineDate=0x7f0a01cd;
        public static final int txt_MachineDes=0x7f0a01ce;
        public static final int txt_MachineDeviation=0x7f0a0140;
        public static final int txt_MachineName=0x7f0a0145;
        public static final int txt_MachineNotOK=0x7f0a013d;
        public static final int txt_MachineOK=0x7f0a013a;
        public static final int txt_Machinecode=0x7f0a01dc;
        public static final int txt_Manpower=0x7f0a008d;
        public static final int txt_MchName=0x7f0a0003;
        public static final int txt_Me=0x7f0a009e;
        public static final int txt_MeterReadingd=0x7f0a00a0;
        public static final int txt_NaturalCalamities=0x7f0a0193;
        public static final int txt_Nexthourly=0x7f0a0079;
        public static final int txt_NoOfHelpers=0x7f0a0013;
        public static final int txt_NoOfTrailsBlanks=0x7f0a00b7;
        public static final int txt_Operation=0x7f0a000a;
        public static final int txt_OutputDesc=0x7f0a0020;
        public static final int txt_OutputItemCode=0x7f0a0038;
        public static final int txt_PartDesc=0x7f0a0009;
        public static final int txt_PartNo=0x7f0a0008;
        public static final int txt_PlanQty=0x7f0a0062;
        public static final int txt_PlanQtyd=0x7f0a0064;
        public static final int txt_PowerFailure=0x7f0a0191;
        public static final int txt_PreMatCarriedOut=0x7f0a0197;
        public static final int txt_Produced_Qty=0x7f0a0156;
        public static final int txt_Reason=0x7f0a01d5;
        public static final int txt_RejSmry=0x7f0a00f1;
        public static final int txt_RejectedQty=0x7f0a006c;
        public static final int txt_RejectedQtyd=0x7f0a006e;
        public static final int txt_RejectionLosses=0x7f0a00cf;
        public static final int txt_RejectionQtySoFar=0x7f0a0045;
        public static final int txt_Remark=0x7f0a003c;
        public static final int txt_Remarkd=0x7f0a005e;
        public static final int txt_Remarks=0x7f0a00d1;
        public static final int txt_RjctQty=0x7f0a01d4;
        public static final int txt_SafteyIssue=0x7f0a018d;
        public static final int txt_SchdDate=0x7f0a0007;
        public static final int txt_ScheduleNo=0x7f0a0006;
        public static final int txt_SelectDate=0x7f0a0108;
        public static final int txt_ShiftCommunication=0x7f0a0103;
        public static final int txt_Status=0x7f0a01fa;
        public static final int txt_ToolCondition=0x7f0a00ad;
        public static final int txt_ToolDeviation=0x7f0a0204;
        public static final int txt_ToolNotOK=0x7f0a0202;
        public static final int txt_ToolOK=0x7f0a0200;
        public static final int txt_ToolReceivedTime=0x7f0a0035;
        public static final int txt_ToolRemarks=0x7f0a0205;
        public static final int txt_ToolRemovalTime=0x7f0a003f;
        public static final int txt_ToolSetting=0x7f0a0093;
        public static final int txt_ToolSettingTimeEnd=0x7f0a0097;
        public static final int txt_ToolSettingTimeStart=0x7f0a0095;
        public static final int txt_ToolUnloadTimeEnd=0x7f0a0033;
        public static final int txt_ToolUnloadTimeEndd=0x7f0a0053;
        public static final int txt_ToolUnloadTimeStart=0x7f0a0031;
        public static final int txt_ToolUnloadTimeStartd=0x7f0a004f;
        public static final int txt_TotalInputRej=0x7f0a0163;
        public static final int txt_TotalOutputRej=0x7f0a0164;
        public static final int txt_TotalTime=0x7f0a012a;
        public static final int txt_TrainingConducted=0x7f0a019d;
        public static final int txt_Transferto=0x7f0a016e;
        public static final int txt_TransportIssue=0x7f0a018f;
        public static final int txt_TrialInputQty=0x7f0a00c1;
        public static final int txt_TrialInputRejQty=0x7f0a00c3;
        public static final int txt_TrialPartsAcptQty=0x7f0a00c5;
        public static final int txt_TrialPartsQty=0x7f0a00bd;
        public static final int txt_TrialStrokesQty=0x7f0a00bf;
        public static final int txt_TrialsConducted=0x7f0a018b;
        public static final int txt_api_name=0x7f0a017e;
        public static final int txt_bactcreator_name=0x7f0a015a;
        public static final int txt_balance=0x7f0a0046;
        public static final int txt_batchid=0x7f0a015b;
        public static final int txt_batchno=0x7f0a01e5;
        public static final int txt_btch_start_time=0x7f0a002d;
        public static final int txt_calculatetime=0x7f0a0133;
        public static final int txt_daisetter=0x7f0a01d7;
        public static final int txt_date=0x7f0a001c;
        public static final int txt_diesetters=0x7f0a000d;
        public static final int txt_edit_Batchno=0x7f0a010d;
        public static final int txt_edit_fromdate=0x7f0a010e;
        public static final int txt_edit_todate=0x7f0a0110;
        public static final int txt_estcompletion=0x7f0a0048;
        public static final int txt_estmtdperiod=0x7f0a0047;
        public static final int txt_fromdate=0x7f0a01e6;
        public static final int txt_fromtime=0x7f0a01b8;
        public static final int txt_header=0x7f0a011f;
        public static final int txt_helpers=0x7f0a0011;
        public static final int txt_input_output_code=0x7f0a01a5;
        public static final int txt_input_stock=0x7f0a0086;
        public static final int txt_input_stock_from_store=0x7f0a0085;
        public static final int txt_inputitem_code=0x7f0a0023;
        public static final int txt_inputtime=0x7f0a01ea;
        public static final int txt_ipaddress=0x7f0a017a;
        public static final int txt_lastMSEBEndReading=0x7f0a0036;
        public static final int txt_lbl_delete=0x7f0a0176;
        public static final int txt_lossDate=0x7f0a01cf;
        public static final int txt_lossesreason=0x7f0a012e;
        public static final int txt_machineLssSmry=0x7f0a00f8;
        public static final int txt_machineRjctSmry=0x7f0a00f6;
        public static final int txt_machine_name=0x7f0a0021;
        public static final int txt_machnine_family=0x7f0a0088;
        public static final int txt_machnine_name=0x7f0a008b;
        public static final int txt_mySetting=0x7f0a0123;
        public static final int txt_newmn=0x7f0a00de;
        public static final int txt_noOfOperations=0x7f0a0150;
        public static final int txt_nonhrs=0x7f0a00fd;
        public static final int txt_operation=0x7f0a014f;
        public static final int txt_operator=0x7f0a01d8;
        public static final int txt_operators=0x7f0a000f;
        public static final int txt_oprator=0x7f0a00ec;
        public static final int txt_oprdesc=0x7f0a01f3;
        public static final int txt_partdesc=0x7f0a01d3;
        public static final int txt_partno=0x7f0a001f;
        public static final int txt_prdfar=0x7f0a0044;
        public static final int txt_prep_complete=0x7f0a00d3;
        public static final int txt_prep_start=0x7f0a00bc;
        public static final int txt_qty=0x7f0a01f6;
        public static final int txt_refpartno=0x7f0a014d;
        public static final int txt_rejection=0x7f0a0167;
        public static final int txt_rejectiondate=0x7f0a01e9;
        public static final int txt_rejectionreason=0x7f0a01ec;
        public static final int txt_rejectiontime=0x7f0a01eb;
        public static final int txt_remark=0x7f0a01a8;
        public static final int txt_schduledqty=0x7f0a0043;
        public static final int txt_shiftinchrg=0x7f0a01d6;
        public static final int txt_strokes=0x7f0a01f7;
        public static final int txt_time=0x7f0a001d;
        public static final int txt_timefrom=0x7f0a01f4;
        public static final int txt_timeto=0x7f0a01f5;
        public static final int txt_toassigned=0x7f0a01ba;
        public static final int txt_todate=0x7f0a01e7;
        public static final int txt_tool_code=0x7f0a0026;
        public static final int txt_totalLoss=0x7f0a01d2;
        public static final int txt_totime=0x7f0a01b9;
        public static final int txt_userid=0x7f0a0159;
        public static final int txt_username=0x7f0a0158;
        public static final int txt_workstation=0x7f0a001e;
        public static final int view1=0x7f0a0117;
        public static final int vsHeader=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_asign_edit_main=0x7f030000;
        public static final int activity_assign__operator=0x7f030001;
        public static final int activity_assign_edit__list=0x7f030002;
        public static final int activity_assign_operator__list=0x7f030003;
        public static final int activity_assign_tab_=0x7f030004;
        public static final int activity_assing__list_view=0x7f030005;
        public static final int activity_batch_details_=0x7f030006;
        public static final int activity_batch_end_time=0x7f030007;
        public static final int activity_batch_end_time_edit=0x7f030008;
        public static final int activity_batch_graph_chart_ctivity=0x7f030009;
        public static final int activity_batch_hour_edit=0x7f03000a;
        public static final int activity_batch_hourly=0x7f03000b;
        public static final int activity_batch_list_=0x7f03000c;
        public static final int activity_batch_prepartion=0x7f03000d;
        public static final int activity_batch_prepartion_edit=0x7f03000e;
        public static final int activity_batch_prepartion_end=0x7f03000f;
        public static final int activity_batch_report=0x7f030010;
        public static final int activity_batch_start=0x7f030011;
        public static final int activity_batch_start_edit=0x7f030012;
        public static final int activity_data_base=0x7f030013;
        public static final int activity_db_helper=0x7f030014;
        public static final int activity_edit_menu_screen_=0x7f030015;
        public static final int activity_edit_non_production_hours=0x7f030016;
        public static final int activity_editno_production_details=0x7f030017;
        public static final int activity_expandable_=0x7f030018;
        public static final int activity_gharp_report_=0x7f030019;
        public static final int activity_help_=0x7f03001a;
        public static final int activity_home_screen=0x7f03001b;
        public static final int activity_login_screen=0x7f03001c;
        public static final int activity_losses__summary=0x7f03001d;
        public static final int activity_losses_entry=0x7f03001e;
        public static final int activity_losses_summery=0x7f03001f;
        public static final int activity_machine_condition=0x7f030020;
        public static final int activity_machine_wise__losses_=0x7f030021;
        public static final int activity_machine_wise__rejection_=0x7f030022;
        public static final int activity_machine_wise_man_power=0x7f030023;
        public static final int activity_main=0x7f030024;
        public static final int activity_man_power_list_view=0x7f030025;
        public static final int activity_menjc1415=0x7f030026;
        public static final int activity_new_manpower=0x7f030027;
        public static final int activity_new_rejection_end_b=0x7f030028;
        public static final int activity_non_production_hours=0x7f030029;
        public static final int activity_press_shop_test_=0x7f03002a;
        public static final int activity_rejection__summary=0x7f03002b;
        public static final int activity_rejection_detail_entry=0x7f03002c;
        public static final int activity_rejection_entry=0x7f03002d;
        public static final int activity_rejection_new_entriesctivity=0x7f03002e;
        public static final int activity_rejection_summery=0x7f03002f;
        public static final int activity_rejections_with_end_batches=0x7f030030;
        public static final int activity_settings=0x7f030031;
        public static final int activity_sharing=0x7f030032;
        public static final int activity_shift_communication=0x7f030033;
        public static final int activity_splash_screen=0x7f030034;
        public static final int activity_sub_menu=0x7f030035;
        public static final int activity_sub_screen_=0x7f030036;
        public static final int activity_test_=0x7f030037;
        public static final int activity_user_info_=0x7f030038;
        public static final int autotextlistviewrow=0x7f030039;
        public static final int checkbox_row=0x7f03003a;
        public static final int custom_list_view=0x7f03003b;
        public static final int custom_tab=0x7f03003c;
        public static final int datetimepicker=0x7f03003d;
        public static final int expandablelistviewgroup=0x7f03003e;
        public static final int header=0x7f03003f;
        public static final int list_group=0x7f030040;
        public static final int list_item=0x7f030041;
        public static final int list_row=0x7f030042;
        public static final int losses_summary_row=0x7f030043;
        public static final int machine_wise_losses=0x7f030044;
        public static final int machine_wise_rej_row=0x7f030045;
        public static final int menu_layout=0x7f030046;
        public static final int mmm=0x7f030047;
        public static final int my_auto_row=0x7f030048;
        public static final int nano=0x7f030049;
        public static final int new_non_production_hours=0x7f03004a;
        public static final int new_row_list=0x7f03004b;
        public static final int new_ui=0x7f03004c;
        public static final int non_production_edit=0x7f03004d;
        public static final int rejectionlistrow=0x7f03004e;
        public static final int reminder_picker=0x7f03004f;
        public static final int setting=0x7f030050;
        public static final int temp=0x7f030051;
        public static final int test=0x7f030052;
        public static final int tool_condition=0x7f030053;
    }
    public static final class menu {
        public static final int asign_edit_main=0x7f090000;
        public static final int assign__operator=0x7f090001;
        public static final int assign_edit__list=0x7f090002;
        public static final int assign_operator__list=0x7f090003;
        public static final int assign_tab_=0x7f090004;
        public static final int assing__list_view=0x7f090005;
        public static final int batch_details_=0x7f090006;
        public static final int batch_list_=0x7f090007;
        public static final int data_base=0x7f090008;
        public static final int edit_menu_screen_=0x7f090009;
        public static final int edit_non_production_hours=0x7f09000a;
        public static final int editno_production_details=0x7f09000b;
        public static final int expandable_=0x7f09000c;
        public static final int help_=0x7f09000d;
        public static final int login_screen=0x7f09000e;
        public static final int losses__summary=0x7f09000f;
        public static final int machine_wise__losses_=0x7f090010;
        public static final int machine_wise__rejection_=0x7f090011;
        public static final int machine_wise_man_power=0x7f090012;
        public static final int main=0x7f090013;
        public static final int man_power_list_view=0x7f090014;
        public static final int menjc1415=0x7f090015;
        public static final int new_manpower=0x7f090016;
        public static final int new_rejection_end_b=0x7f090017;
        public static final int press_shop_test_=0x7f090018;
        public static final int rejection__summary=0x7f090019;
        public static final int rejection_new_entriesctivity=0x7f09001a;
        public static final int rejections_with_end_batches=0x7f09001b;
        public static final int settings=0x7f09001c;
        public static final int sharing=0x7f09001d;
        public static final int splash_screen=0x7f09001e;
        public static final int sub_menu=0x7f09001f;
        public static final int sub_screen_=0x7f090020;
        public static final int temp_=0x7f090021;
        public static final int test_=0x7f090022;
        public static final int tests_=0x7f090023;
    }
    public static final class string {
        public static final int Batch_Id=0x7f070050;
        public static final int House_Keeping_Activities=0x7f070057;
        public static final int Improvement_Done=0x7f070059;
        public static final int Kaizan_Implement=0x7f07005a;
        public static final int MachineDeviation=0x7f07003c;
        public static final int MachineNotOK=0x7f07003b;
        public static final int MachineOK=0x7f07003a;
        public static final int Natural_Calamities=0x7f070056;
        public static final int Power_Failure=0x7f070055;
        public static final int Preventive_Maint__Carried_Out=0x7f070058;
        public static final int Saftey_Issue=0x7f070053;
        public static final int ToolDeviation=0x7f07003f;
        public static final int ToolNotOK=0x7f07003e;
        public static final int ToolOK=0x7f07003d;
        public static final int Training_Conducted=0x7f07005b;
        public static final int Transport_Issue=0x7f070054;
        public static final int Trials_Conducted=0x7f070052;
        public static final int TrnDate=0x7f070051;
        public static final int achieved_quantity=0x7f070028;
        public static final int action_settings=0x7f070001;
        public static final int activity_batch_Preparation_edit=0x7f070015;
        public static final int activity_batch_Preparation_end=0x7f070016;
        public static final int activity_batch_end_time_edit=0x7f070017;
        public static final int activity_batch_hour_edit=0x7f070014;
        public static final int activity_batch_start_edit=0x7f070018;
        public static final int additional_blanks=0x7f07002b;
        public static final int app_name=0x7f070000;
        public static final int batch_end_time=0x7f07004b;
        public static final int batch_no=0x7f07001e;
        public static final int batch_report=0x7f07002a;
        public static final int batch_start=0x7f070031;
        public static final int batch_start_time=0x7f070043;
        public static final int batch_status_hint=0x7f070037;
        public static final int blank_used=0x7f070045;
        public static final int die_setter_name=0x7f070033;
        public static final int fa_calendar=0x7f07000a;
        public static final int fa_clock_o=0x7f07000b;
        public static final int good_part_produced=0x7f07002d;
        public static final int hello_world=0x7f070002;
        public static final int input_desc=0x7f07001d;
        public static final int input_item_code=0x7f07001c;
        public static final int input_qty_Variance=0x7f070030;
        public static final int machine_condition=0x7f070036;
        public static final int machine_name=0x7f070020;
        public static final int manpowerSelect=0x7f070038;
        public static final int manpowerSelected=0x7f070039;
        public static final int meter_reading=0x7f070032;
        public static final int mseb_reading_end=0x7f07004c;
        public static final int mseb_reading_start=0x7f070046;
        public static final int my_Setting=0x7f070009;
        public static final int no_of_blanks_input=0x7f070023;
        public static final int operation=0x7f07001f;
        public static final int operator_name=0x7f070044;
        public static final int output_desc=0x7f07001b;
        public static final int output_item_code=0x7f07001a;
        public static final int part_description=0x7f070071;
        public static final int plan_quantity=0x7f070027;
        public static final int prompt=0x7f07004e;
        public static final int quantity_manufactured=0x7f070024;
        public static final int rejected_losses=0x7f07002e;
        public static final int rejected_quantity=0x7f070029;
        public static final int remarks=0x7f07004d;
        public static final int schulded_part=0x7f07002c;
        public static final int select_store=0x7f070019;
        public static final int setting_time_end=0x7f070042;
        public static final int speech_not_supported=0x7f07008c;
        public static final int speech_prompt=0x7f07008b;
        public static final int spinner_InputItemCode=0x7f070006;
        public static final int spinner_machinename=0x7f070008;
        public static final int spinner_operation=0x7f070005;
        public static final int spinner_partno=0x7f070004;
        public static final int spinner_toolCode=0x7f070007;
        public static final int spinner_workstation=0x7f070003;
        public static final int tap_on_mic=0x7f07008d;
        public static final int targeted_qty=0x7f070049;
        public static final int title_activity_asign_edit_main=0x7f070080;
        public static final int title_activity_assign__operator=0x7f070068;
        public static final int title_activity_assign_edit__list=0x7f070082;
        public static final int title_activity_assign_operator__list=0x7f070070;
        public static final int title_activity_assign_operator_edit=0x7f07006c;
        public static final int title_activity_assign_tab_=0x7f07006f;
        public static final int title_activity_assing__list_view=0x7f07007b;
        public static final int title_activity_batch_Preparation=0x7f070047;
        public static final int title_activity_batch_create=0x7f070060;
        public static final int title_activity_batch_create_screen=0x7f070013;
        public static final int title_activity_batch_details_=0x7f07006a;
        public static final int title_activity_batch_end_time=0x7f07005f;
        public static final int title_activity_batch_graph_chart_ctivity=0x7f070083;
        public static final int title_activity_batch_hourly=0x7f070025;
        public static final int title_activity_batch_list_=0x7f07006b;
        public static final int title_activity_batch_report=0x7f070063;
        public static final int title_activity_batch_start=0x7f070026;
        public static final int title_activity_creat_batch_=0x7f07000c;
        public static final int title_activity_data_base=0x7f070066;
        public static final int title_activity_db_helper=0x7f070067;
        public static final int title_activity_edit_Batchstartedit_=0x7f070061;
        public static final int title_activity_edit_batch_prepared=0x7f070048;
        public static final int title_activity_edit_menu_screen_=0x7f070081;
        public static final int title_activity_edit_non_production_hours=0x7f070086;
        public static final int title_activity_edit_peparation_=0x7f07005d;
        public static final int title_activity_editno_production_details=0x7f070087;
        public static final int title_activity_gharp_report_=0x7f070084;
        public static final int title_activity_help_=0x7f07000f;
        public static final int title_activity_home_screen=0x7f070012;
        public static final int title_activity_login_screen=0x7f07000e;
        public static final int title_activity_losses__summary=0x7f070079;
        public static final int title_activity_losses_entry=0x7f070075;
        public static final int title_activity_machine_condition=0x7f070064;
        public static final int title_activity_machine_wise__losses_=0x7f07007f;
        public static final int title_activity_machine_wise__rejection_=0x7f07007e;
        public static final int title_activity_machine_wise_man_power=0x7f07007d;
        public static final int title_activity_main=0x7f070069;
        public static final int title_activity_man_power_list_view=0x7f070072;
        public static final int title_activity_menjc1415=0x7f070065;
        public static final int title_activity_new_manpower=0x7f07007c;
        public static final int title_activity_new_rejection_end_b=0x7f07008a;
        public static final int title_activity_non_production_hours=0x7f070085;
        public static final int title_activity_press_shop_test_=0x7f07007a;
        public static final int title_activity_rejection__summary=0x7f070078;
        public static final int title_activity_rejection_detail_entry=0x7f070074;
        public static final int title_activity_rejection_entry=0x7f070073;
        public static final int title_activity_rejection_new_entriesctivity=0x7f07008e;
        public static final int title_activity_rejections_with_end_batches=0x7f070089;
        public static final int title_activity_settings=0x7f070011;
        public static final int title_activity_sharing=0x7f070088;
        public static final int title_activity_shift__comunicatiion_=0x7f07005c;
        public static final int title_activity_shift_communication=0x7f07004f;
        public static final int title_activity_splash_screen=0x7f07000d;
        public static final int title_activity_sub_menu=0x7f070062;
        public static final int title_activity_sub_menu_=0x7f07005e;
        public static final int title_activity_sub_screen_=0x7f07006d;
        public static final int title_activity_temp_=0x7f070076;
        public static final int title_activity_test_=0x7f07006e;
        public static final int title_activity_tests_=0x7f070077;
        public static final int title_activity_user_info_=0x7f070010;
        public static final int tool_BatchPreparation_condition=0x7f070035;
        public static final int tool_code=0x7f070021;
        public static final int tool_condition=0x7f070022;
        public static final int tool_setting=0x7f070041;
        public static final int tool_setting_time=0x7f070034;
        public static final int tool_time_out=0x7f070040;
        public static final int tool_unload_time=0x7f07004a;
        public static final int unschulded_part=0x7f07002f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int cust_dialog=0x7f080003;
        public static final int dialog_title_style=0x7f080004;
        public static final int mySpinnerItemStyle=0x7f080002;
    }
    public static final class styleable {
        /** 
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CustomButton_IsButtonMandatory com.weltazo.mungiengineerspvtltd.pressshopproduction:IsButtonMandatory}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomButton_MandatoryDefaultText com.weltazo.mungiengineerspvtltd.pressshopproduction:MandatoryDefaultText}</code></td><td></td></tr>
           </table>
           @see #CustomButton_IsButtonMandatory
           @see #CustomButton_MandatoryDefaultText
         */
        public static final int[] CustomButton={
            0x7f010014, 0x7f010015
        };
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:IsButtonMandatory
        */
        public static final int CustomButton_IsButtonMandatory=0;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:MandatoryDefaultText
        */
        public static final int CustomButton_MandatoryDefaultText=1;
        /** 
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CustomEditText_EditTextOnGotFocus com.weltazo.mungiengineerspvtltd.pressshopproduction:EditTextOnGotFocus}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomEditText_EditTextOnLostFocus com.weltazo.mungiengineerspvtltd.pressshopproduction:EditTextOnLostFocus}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomEditText_EditTextSelectAllOnFocus com.weltazo.mungiengineerspvtltd.pressshopproduction:EditTextSelectAllOnFocus}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomEditText_IsEditTextMandatory com.weltazo.mungiengineerspvtltd.pressshopproduction:IsEditTextMandatory}</code></td><td></td></tr>
           </table>
           @see #CustomEditText_EditTextOnGotFocus
           @see #CustomEditText_EditTextOnLostFocus
           @see #CustomEditText_EditTextSelectAllOnFocus
           @see #CustomEditText_IsEditTextMandatory
         */
        public static final int[] CustomEditText={
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
        };
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:EditTextOnGotFocus
        */
        public static final int CustomEditText_EditTextOnGotFocus=1;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:EditTextOnLostFocus
        */
        public static final int CustomEditText_EditTextOnLostFocus=2;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:EditTextSelectAllOnFocus
        */
        public static final int CustomEditText_EditTextSelectAllOnFocus=3;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:IsEditTextMandatory
        */
        public static final int CustomEditText_IsEditTextMandatory=0;
        /** Attributes that can be used with a CustomText.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CustomText_IsTextMandatory com.weltazo.mungiengineerspvtltd.pressshopproduction:IsTextMandatory}</code></td><td></td></tr>
           </table>
           @see #CustomText_IsTextMandatory
         */
        public static final int[] CustomText={
            0x7f01000f
        };
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:IsTextMandatory
        */
        public static final int CustomText_IsTextMandatory=0;
        /** Attributes for custom spinner
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MultiSelectionSpinner_IsMultiSpinnerMandatory com.weltazo.mungiengineerspvtltd.pressshopproduction:IsMultiSpinnerMandatory}</code></td><td></td></tr>
           <tr><td><code>{@link #MultiSelectionSpinner_OnMultiSpinnerClick com.weltazo.mungiengineerspvtltd.pressshopproduction:OnMultiSpinnerClick}</code></td><td></td></tr>
           </table>
           @see #MultiSelectionSpinner_IsMultiSpinnerMandatory
           @see #MultiSelectionSpinner_OnMultiSpinnerClick
         */
        public static final int[] MultiSelectionSpinner={
            0x7f01000d, 0x7f01000e
        };
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:IsMultiSpinnerMandatory
        */
        public static final int MultiSelectionSpinner_IsMultiSpinnerMandatory=0;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:OnMultiSpinnerClick
        */
        public static final int MultiSelectionSpinner_OnMultiSpinnerClick=1;
        /** 
         * Custom on/off switch widget.
         * Includes the following attributes:
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SwitchView_background_switch com.weltazo.mungiengineerspvtltd.pressshopproduction:background_switch}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwitchView_background_act com.weltazo.mungiengineerspvtltd.pressshopproduction:background_act}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwitchView_background_inact com.weltazo.mungiengineerspvtltd.pressshopproduction:background_inact}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwitchView_text_on com.weltazo.mungiengineerspvtltd.pressshopproduction:text_on}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwitchView_text_off com.weltazo.mungiengineerspvtltd.pressshopproduction:text_off}</code></td><td></td></tr>
         * </table>
         * @see #SwitchView_background_switch
         * @see #SwitchView_background_act
         * @see #SwitchView_background_inact
         * @see #SwitchView_text_on
         * @see #SwitchView_text_off
         */
        public static final int[] SwitchView={
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
            0x7f01001a
        };
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:background_act
        */
        public static final int SwitchView_background_act=1;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:background_inact
        */
        public static final int SwitchView_background_inact=2;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:background_switch
        */
        public static final int SwitchView_background_switch=0;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:text_off
        */
        public static final int SwitchView_text_off=4;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:text_on
        */
        public static final int SwitchView_text_on=3;
        /** 
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_DataSourceMethod com.weltazo.mungiengineerspvtltd.pressshopproduction:DataSourceMethod}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_DataSourceParams com.weltazo.mungiengineerspvtltd.pressshopproduction:DataSourceParams}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_DataSourceColumn com.weltazo.mungiengineerspvtltd.pressshopproduction:DataSourceColumn}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_DataHeader com.weltazo.mungiengineerspvtltd.pressshopproduction:DataHeader}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_ShowDropDownOnFocus com.weltazo.mungiengineerspvtltd.pressshopproduction:ShowDropDownOnFocus}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_OnClick com.weltazo.mungiengineerspvtltd.pressshopproduction:OnClick}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_OnItemClick com.weltazo.mungiengineerspvtltd.pressshopproduction:OnItemClick}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_OnFocusChanged com.weltazo.mungiengineerspvtltd.pressshopproduction:OnFocusChanged}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_OnTextChanged com.weltazo.mungiengineerspvtltd.pressshopproduction:OnTextChanged}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_IsAutoTextMandatory com.weltazo.mungiengineerspvtltd.pressshopproduction:IsAutoTextMandatory}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlAutoTextView_IsAutoSelectSingleItem com.weltazo.mungiengineerspvtltd.pressshopproduction:IsAutoSelectSingleItem}</code></td><td></td></tr>
           </table>
           @see #cCtrlAutoTextView_DataSourceMethod
           @see #cCtrlAutoTextView_DataSourceParams
           @see #cCtrlAutoTextView_DataSourceColumn
           @see #cCtrlAutoTextView_DataHeader
           @see #cCtrlAutoTextView_ShowDropDownOnFocus
           @see #cCtrlAutoTextView_OnClick
           @see #cCtrlAutoTextView_OnItemClick
           @see #cCtrlAutoTextView_OnFocusChanged
           @see #cCtrlAutoTextView_OnTextChanged
           @see #cCtrlAutoTextView_IsAutoTextMandatory
           @see #cCtrlAutoTextView_IsAutoSelectSingleItem
         */
        public static final int[] cCtrlAutoTextView={
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:DataSourceMethod
        */
        public static final int cCtrlAutoTextView_DataSourceMethod=0;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:DataSourceParams
        */
        public static final int cCtrlAutoTextView_DataSourceParams=1;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:DataSourceColumn
        */
        public static final int cCtrlAutoTextView_DataSourceColumn=2;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:DataHeader
        */
        public static final int cCtrlAutoTextView_DataHeader=3;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:ShowDropDownOnFocus
        */
        public static final int cCtrlAutoTextView_ShowDropDownOnFocus=4;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:OnClick
        */
        public static final int cCtrlAutoTextView_OnClick=5;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:OnItemClick
        */
        public static final int cCtrlAutoTextView_OnItemClick=6;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:OnFocusChanged
        */
        public static final int cCtrlAutoTextView_OnFocusChanged=7;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:OnTextChanged
        */
        public static final int cCtrlAutoTextView_OnTextChanged=8;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:IsAutoTextMandatory
        */
        public static final int cCtrlAutoTextView_IsAutoTextMandatory=9;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:IsAutoSelectSingleItem
        */
        public static final int cCtrlAutoTextView_IsAutoSelectSingleItem=10;
        /** Attributes that can be used with a cCtrlDateView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #cCtrlDateView_delimeter com.weltazo.mungiengineerspvtltd.pressshopproduction:delimeter}</code></td><td></td></tr>
           <tr><td><code>{@link #cCtrlDateView_fancyText com.weltazo.mungiengineerspvtltd.pressshopproduction:fancyText}</code></td><td></td></tr>
           </table>
           @see #cCtrlDateView_delimeter
           @see #cCtrlDateView_fancyText
         */
        public static final int[] cCtrlDateView={
            0x7f010000, 0x7f010001
        };
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:delimeter
        */
        public static final int cCtrlDateView_delimeter=0;
        /**
          @attr name com.weltazo.mungiengineerspvtltd.pressshopproduction:fancyText
        */
        public static final int cCtrlDateView_fancyText=1;
        /** 
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #customfont_android_textStyle android:textStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #customfont_android_fontFamily android:fontFamily}</code></td><td></td></tr>
           </table>
           @see #customfont_android_textStyle
           @see #customfont_android_fontFamily
         */
        public static final int[] customfont={
            0x01010097, 0x010103ac
        };
        /**
          @attr name android:textStyle
        */
        public static final int customfont_android_textStyle=0;
        /**
          @attr name android:fontFamily
        */
        public static final int customfont_android_fontFamily=1;
    }
}

package com.almeren.component.filemanagement;

/**
 * 文件管理的常量类，定义文件的类别、模块名称等常量
 */
public class FileManagementConstants {

    //******************文件的类别定义开始***********************************

    //普通的文件上传
    public final static String FILE_TYPE_UPLOAD = "upload";

    //图片类型的文件上传
    public final static String FILE_TYPE_IMAGEUPLOAD = "imgupload";

    //系统资料
    public final static String FILE_TYPE_SYSTEM = "system";

    //既包含上传有包含导出
    public final static String FILE_TYPE_EXPORT = "export";

    //******************文件的类别定义结束***********************************

    //****************** 所属的模块定义开始 **********************************
    //对外的文件
    public final static String FILE_MODULE_FILE_OUT = "fileout";

    //对内的文件
    public final static String FILE_MODULE_FILE_IN = "filein";

    //表单交流
    public final static String FILE_MODULE_FILE_FORM = "fileform";

    //举证说明的文件
    public final static String FILE_MODULE_FILE_EXPLAIN = "fileexplain";

    //合同的文件
    public final static String FILE_MODULE_FILE_CONTRACT = "filecontract";

    //图片上传的模块
    public final static String FILE_MODULE_IMAGE_UPLOAD = "imageupload";

    //******************所属的模块定义结束*********************************
}

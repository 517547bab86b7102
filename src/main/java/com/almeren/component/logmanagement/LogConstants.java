/*
 * Defines string constants that name log modules (file download, process, privilege) and the
 * operations within them, in the form of the moduleName and operation values an operation log
 * stores. Stored entries keep the literal text, so changing a value here means new entries no
 * longer carry the same strings as older ones.
 */
package com.almeren.component.logmanagement;

public class LogConstants {
    public static final String LOG_SEPARATOR = ":";

    public static final String LOG_MODULENAME_FILEDOWNLOAD = "FileDownload";
    public static final String LOG_MODULENAME_PORCESS = "process";
    public static final String LOG_MODULENAME_PRIVILAGE = "privilagemanage";

    public static final String OPERATION_PRIVILAGE_LOGIN = "login";
    public static final String OPERATION_PRIVILAGE_LOGOUT = "logout";

    public static final String OPERATION_PROCESS_WORKBOOK_ADD = "workBookAdd";
    public static final String OPERATION_PROCESS_WORKBOOK_UPDATE = "workBookUpdate";
    public static final String OPERATION_PROCESS_WORKBOOK_DELETE = "workBookDelete";

    public static final String OPERATION_PROCESS_PROCESSFILE_ADD = "processFileAdd";
    public static final String OPERATION_PROCESS_PROCESSFILE_UPDATE = "processFileUpdate";
    public static final String OPERATION_PROCESS_PROCESSFILE_DELETE = "processFileDelete";
    public static final String OPERATION_PROCESS_PROCESSFILE_AUDIT = "processFileAudit";
}

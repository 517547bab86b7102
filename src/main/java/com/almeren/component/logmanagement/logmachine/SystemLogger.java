/*
 * A process-wide logger that queues log entries and appends exception stack traces to an error
 * file, rolling that file once it grows past a size limit. The single instance is created at class
 * load: it reads the folder, file name and size limit from parameters and creates the folder if it
 * is missing. log only hands the entry to the LogQueue singleton. logError is synchronized, so
 * concurrent callers never interleave their writes or rotations of the file.
 */
package com.almeren.component.logmanagement.logmachine;

import com.almeren.component.logmanagement.logmachine.app.logqueue.LogQueue;
import com.almeren.component.logmanagement.logmachine.app.pojo.BaseLog;
import com.almeren.component.parammanagement.ParamConstants;
import com.almeren.component.parammanagement.manager.ParamManager;
import com.almeren.utils.DateUtil;
import com.almeren.utils.FileUtil;
import com.almeren.utils.SystemProperties;
import com.almeren.utils.variable.VariableHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class SystemLogger {

    private static SystemLogger systemLogger = new SystemLogger();
    private String errorLogFilePath;
    private String errorLogFileName;

    private Integer fileSize;

    private SystemLogger() {
        // The value is cut by the length of "classpath:" whatever it holds, so it is expected to
        // start with that prefix; the default leaves the plain relative path "applogs".
        errorLogFilePath = (String) ParamManager.getValueByParamKey(ParamConstants.ERROR_LOG_PATH, "classpath:applogs",VariableHelper.STRING);
        errorLogFilePath = errorLogFilePath.substring("classpath:".length());
        if (!FileUtil.exists(errorLogFilePath)) {
            FileUtil.mkdirs(errorLogFilePath);
        }
        errorLogFileName = ParamManager.getValueByParamKey(ParamConstants.ERROR_LOG_NAME, "error_log",VariableHelper.STRING).toString();
        // From here on errorLogFilePath names the file rather than the folder; with the defaults
        // it is "applogs/error_log.log".
        errorLogFilePath += "/"+errorLogFileName+".log";
        // The size limit is in megabytes and is compared against whole megabytes in logError.
        fileSize = (Integer) ParamManager.getValueByParamKey(ParamConstants.ERROR_LOG_SIZE, "5",VariableHelper.INTEGER);
    }

    /**
     * Returns the instance built at class load.
     */
    public static SystemLogger getLogger() {
        if (systemLogger == null) {
            systemLogger = new SystemLogger();
        }
        return systemLogger;
    }

    public String getErrorLogFilePath() {
        return errorLogFilePath;
    }

    /**
     * Replaces the full file path only; errorLogFileName is unchanged, so a rolled file still
     * takes the configured name and lands in the new file's folder.
     */
    public void setErrorLogFilePath(String errorLogFilePath) {
        this.errorLogFilePath = errorLogFilePath;
    }

    public void log(BaseLog log) {
        LogQueue.getInstance().enqueue(log);
    }

    public boolean isLogEnable(){
        return SystemProperties.getBoolean("log.enable",true);
    }

    public synchronized void logError(Throwable throwable){
        if(errorLogFilePath == null){
            throw new RuntimeException("日志文件路径未设置!");
        }
        File errorfile = null;
        if(FileUtil.exists(errorLogFilePath)){
            errorfile = new File(errorLogFilePath);
            // Integer division truncates: with a limit of 5, a 5.9 MB file gives 5 and is not
            // rolled, and rolling starts once the file reaches 6 MB.
            int fileSizeInt = (int)(errorfile.length()/1024/1024);
            if(fileSizeInt > fileSize){
                String fileName = errorLogFileName;
                // The rolled file is named after the log name plus "_yyyy.MM.dd_HH.mm.ss.log" in the
                // log's folder, and a fresh empty file takes the old path.
                fileName += "_"+ DateUtil.formatDate("yyyy.MM.dd_HH.mm.ss",new Date())+".log";
                File newFile = new File(errorfile.getParentFile(), fileName);
                errorfile.renameTo(newFile);
                errorfile = getNewFile(errorLogFilePath);
            }
        }else{
            errorfile = getNewFile(errorLogFilePath);
        }
        PrintWriter writer = null;
        try {
            // Append mode keeps earlier entries; each entry is a bracketed timestamp header
            // followed by the stack trace.
            writer = new PrintWriter(new FileWriter(errorfile,true));
            writer.println("["+DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",new Date())+"]"+" 错误信息:");
            throwable.printStackTrace(writer);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            // A failure to open or write the file ends the call without reporting it, and the
            // finally block still closes the writer.
            return;
        }finally {
            if(writer != null){
                writer.close();
            }
        }
    }

    /**
     * Creates the file if it is absent; an IOException is only printed, and the File is returned
     * anyway for FileWriter to open.
     */
    private File getNewFile(String filePath){
        File file = new File(filePath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

}

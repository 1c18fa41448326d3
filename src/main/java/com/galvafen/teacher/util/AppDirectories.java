/*
 * Holds the app's data directory paths, built from the application's internal files directory and
 * external cache directory when the class first loads, and creates the main ones on demand.
 * clearTempDirs creates the data root first and then each subdirectory through ensureDirExists.
 */
package com.galvafen.teacher.util;

import com.galvafen.teacher.common.application.TeacherApp;

import java.io.File;

/**
 * The static paths are evaluated once, at first use of the class, from whatever
 * TeacherApp.getInstance() returns at that moment, so the app instance must already exist.
 */
public class AppDirectories {
    //数据的根目录
    private static final String appDataDir = TeacherApp.getInstance().getFilesDir().getPath() + "/galvafen_teacher/";
    //外部缓存目录
    public static String externalCacheDir = TeacherApp.getInstance().getExternalCacheDir().getPath() + "/";
    /**
     * 异常日志数据存放的目录
     */
    public static final String crashDir = appDataDir + "crash/";
    //导出文件目录
    public static final String exportDir = appDataDir + "export/";
    //文件临时存放目录
    public static final String tempFilesDir = appDataDir + "filesTemp/";
    //图片临时存放目录
    public static final String imageTempDir = appDataDir + "imageTemp/";
    //录音临时存放目录
    public static final String recordDir = appDataDir + "record/";
    //考试资源临时目录
    public static final String examResourceTempDir = tempFilesDir + "exam_resource_temp/";
    //接口目录
    public static final String interfaceDir = appDataDir + "interface/";

    /**
     * 创建应用所需的数据目录
     */
    public static void clearTempDirs() {
        // The root must be created first because mkdir creates only the last path segment, so each
        // subdirectory below needs its parent in place; export, interface and exam resource
        // directories are not created here.
        File ditData = new File(appDataDir);
        ensureDirExists(ditData);
        File dirImg = new File(imageTempDir);
        ensureDirExists(dirImg);
        File dirRecord = new File(recordDir);
        ensureDirExists(dirRecord);
        File dirShareFiles = new File(tempFilesDir);
        ensureDirExists(dirShareFiles);
        File dirCrash = new File(crashDir);
        ensureDirExists(dirCrash);
    }

    /**
     * 确保目标文件夹是存在的
     */
    public static void ensureDirExists(File dir) {
        // An existing directory is left as is; a missing one is created with mkdir and its result
        // is not checked.
        if (!dir.exists()) {
            dir.mkdir();
        }
    }
}

/*
 * Static logger that sends tagged messages to LogCat, to a log file, or to both, filtered by a
 * numeric level. initialize sets the shared level, mode and a log directory under external storage
 * named after the app, and clears old lock files. Each public level method checks the level, then
 * dispatch routes by mode; file output goes through a java.util.logging FileHandler with
 * LogFormatter, reopened under a new timestamped name when the day of month changes. Because level
 * starts at 0, nothing is logged until initialize raises it, and file writes rely on the directory
 * and app name it sets.
 */
package com.bralevik.common.logging;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Static class which provides a simple log interface.
 * <p>
 * Includes features such as logging to a file, and storing log messages with Java StackError objects.
 * <p>
 * Levels: 1 = error, 2 = warning, 3 = info, 4 = debug, 5 = verbose.
 */
public class FileLogger {

    private static String logDir;
    private static String appName;
    private static String logFileName;
    /**
     * A message passes only when this is at least its own level, so 3 lets errors, warnings and
     * info through but not debug or verbose.
     */
    private static int level = 0;
    private static int mode = 0;
    /**
     * Read only by initialize, to decide whether to create the log directory.
     */
    private static boolean enabled = false;
    private static FileHandler fileHandler = null;
    private static Calendar calendar = Calendar.getInstance();
    /**
     * Starts at 0, which no day of month equals, so the first file write always opens a log file.
     */
    private static int currentDay = 0;

    /**
     * Renders the throwable's full stack trace, causes included, into a string for the file
     * output.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Sets the level of log verbosity we want and where we want the logs saved to.
     * <p/>
     * The higher the level of <i>logLevel</i>, the more verbose the logging is.
     * If <i>logLevel</i> is 0, logging is assumed to be disabled.
     *
     * @param logLevel The level of detail you want to be reported in the log file.
     * @param logMode  Where we want the log saved (2 = file & LogCat, 1 = file, 0 = LogCat)
     * @param appName  The name of the app.
     */
    public static void initialize(int logLevel, int logMode, String appName) {
        // Spaces become underscores, so "My App" gives "My_App" for both the directory and file
        // names; a null name throws here.
        FileLogger.appName = appName.replace(" ", "_");
        FileLogger.level = logLevel;
        FileLogger.enabled = (level > 0 ? true : false);
        FileLogger.mode = logMode;
        // The trailing slash lets openLogFile append the file name directly.
        FileLogger.logDir = Environment
                .getExternalStorageDirectory().getAbsolutePath().concat("/").concat(FileLogger.appName).concat("/logs/");
        // The directory is made only when logging is on and the mode writes to a file.
        if (enabled && (mode == 1 || mode == 2) && !(new File(FileLogger.logDir)).exists()) {
            (new File(FileLogger.logDir)).mkdirs();
        }

        // Runs every time, even with logging off, and returns false without failing if the
        // directory does not exist.
        deleteLockFiles();
    }

    /**
     * Sends a message to a file and/or LogCat.
     *
     * @param level   The message level (1 = error ... 5 = verbose)
     * @param tag     The message tag
     * @param message The message to be logged
     */
    private static void dispatch(int level, String tag, String message) {
        // A mode other than 0, 1 or 2 drops the message.
        switch (FileLogger.mode) {
            case 0:
                logToAndroid(level, tag, message);
                break;
            case 1:
                writeToFile(level, tag, message);
                break;
            case 2:
                writeToFile(level, tag, message);
                logToAndroid(level, tag, message);
                break;
        }
    }

    private static void dispatchWithThrowable(int level, String tag, String message, Throwable tr) {
        switch (FileLogger.mode) {
            case 0:
                logToAndroidWithThrowable(level, tag, message, tr);
                break;
            case 1:
                writeToFileWithThrowable(level, tag, message, tr);
                break;
            case 2:
                writeToFileWithThrowable(level, tag, message, tr);
                logToAndroidWithThrowable(level, tag, message, tr);
                break;
        }
    }

    public static void debug(String tag, String message) {
        if (FileLogger.level >= 4) {
            dispatch(4, tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable tr) {
        if (FileLogger.level >= 1) {
            dispatchWithThrowable(1, tag, message, tr);
        }
    }

    public static boolean deleteLockFiles() {
        boolean BDeleted = false;
        try {
            File logfolder = new File(FileLogger.logDir);
            // listFiles returns null when the directory is missing, and the resulting exception is
            // caught so the method returns false.
            File[] files = logfolder.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Only files whose names contain both the app name and "lck" are deleted, leaving
                // the log files themselves.
                if (files[i].getName().contains(FileLogger.appName) && files[i].getName().contains("lck")) {
                    files[i].delete();
                }
            }
            BDeleted = true;
        } catch (Exception ex) {
            return (BDeleted);
        }
        return (BDeleted);
    }

    private static synchronized void openLogFile() throws IOException {

        // Closing the old handler first releases its file before the new one is opened.
        if (fileHandler != null) {
            fileHandler.close();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.US);
        String dateString = formatter.format(new Date(System.currentTimeMillis()));
        FileLogger.logFileName = FileLogger.appName + "_" + dateString + ".log";
        // The name follows appName_dd-MM-yyyy_HH-mm-ss.log, and true makes the handler append if
        // that file already exists.
        fileHandler = new FileHandler(FileLogger.logDir + FileLogger.logFileName, true);
        fileHandler.setFormatter(new LogFormatter());

        // Reads the calendar that writeToFile set to the current time just before calling, so the
        // stored day matches the new file.
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Maps levels 1 to 5 onto the matching LogCat call; any other level logs nothing.
     */
    private static void logToAndroid(int level, String tag, String message) {
        switch (level) {
            case 4:
                Log.d(tag, message);
                break;
            case 3:
                Log.i(tag, message);
                break;
            case 1:
                Log.e(tag, message);
                break;
            case 5:
                Log.v(tag, message);
                break;
            case 2:
                Log.w(tag, message);
                break;
        }
    }

    private static void logToAndroidWithThrowable(int level, String tag, String message, Throwable tr) {
        switch (level) {
            case 4:
                Log.d(tag, message, tr);
                break;
            case 3:
                Log.i(tag, message, tr);
                break;
            case 1:
                Log.e(tag, message, tr);
                break;
            case 5:
                Log.v(tag, message, tr);
                break;
            case 2:
                Log.w(tag, message, tr);
                break;
        }
    }

    public static void error(String tag, String message) {
        if (FileLogger.level >= 1) {
            dispatch(1, tag, message);

        }
    }

    /**
     * Shares the class lock with openLogFile, so concurrent writers cannot interleave a rollover
     * with a publish.
     */
    private static synchronized void writeToFile(int level, String tag, String message) {

        try {

            String formattedString = String.format("Tag: %1$s | %2$s", tag, message);

            // A level outside 0 to 5 keeps this Level.OFF record; level 0 returns without writing.
            LogRecord logRecord = new LogRecord(Level.OFF, formattedString);

            switch (level) {
                case 0:
                    return;

                case 4:
                    logRecord = new LogRecord(Level.FINER, formattedString);
                    break;

                case 3:
                    logRecord = new LogRecord(Level.INFO, formattedString);
                    break;

                case 1:
                    logRecord = new LogRecord(Level.SEVERE, formattedString);
                    break;

                case 5:
                    // Verbose maps to Level.ALL and debug to Level.FINER, keeping the file order
                    // in step with the numeric levels.
                    logRecord = new LogRecord(Level.ALL, formattedString);
                    break;

                case 2:
                    logRecord = new LogRecord(Level.WARNING, formattedString);
                    break;

            }

            // Start a new log file when the day changes.
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the day of month is compared, and the first write also opens the file through
            // this check.
            if (currentDay != calendar.get(Calendar.DAY_OF_MONTH)) {
                openLogFile();
            }

            fileHandler.publish(logRecord);
            // Flushing after each record puts every message in the file at once.
            fileHandler.flush();

        } catch (IOException ex) {
            // A failure to open the file is reported to LogCat and the message is lost.
            Log.e("OMCommonLog", "Cannot open log file");
        }
    }

    private static void writeToFileWithThrowable(int level, String tag, String message, Throwable tr) {

        StringBuilder messageBuilder = new StringBuilder(message);
        // The stack trace follows the message on a new line, and the combined text takes the
        // normal file path.
        messageBuilder.append("\n").append(getStackTraceString(tr));
        writeToFile(level, tag, messageBuilder.toString());
    }

    public static void info(String tag, String message) {
        if (FileLogger.level >= 3) {
            dispatch(3, tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (FileLogger.level >= 5) {
            dispatch(5, tag, message);
        }
    }
}

/*
 * Logs each message three ways: a 200-line in-memory buffer read through getLogContent, a per-day
 * text file in the adb log folder, and Logcat when the level check passes. Every public method
 * calls writeLog first, which fills the buffer and, if the folder exists, appends a timestamped
 * line through the shared static writer. That writer is reopened when the day's file is missing,
 * and each reopen prunes files older than seven days. init creates the folder only on debuggable
 * builds, so other builds write files only if it already exists.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.format.Time;
import android.util.Log;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public final class AppLogger {
	private static List<String> logLines = new LinkedList<>();
	private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Compared with fixed numbers 2 to 6 in each method; at 7 no check passes, so only the
	 * three-argument error reaches Logcat while every call still reaches writeLog.
	 */
	private static int level = 7;
	private static WhistleApplication application;
	// 本地log的输出流
	private static BufferedWriter writer;
	

	public static void init(WhistleApplication app) {
		application = app;
		if (isDebuggable(app)) {
			File logFolder = new File(WhistleUtils.getAdbLogDir());
			if (!logFolder.exists()) {
				logFolder.mkdirs();
			}
		}
	}
	/**
	 * 是否是debug模式
	 */
	private static boolean isDebuggable(Context context) {
		boolean debuggable = false;
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return debuggable;
	}

	/**
	 * 获取内存中的log
	 */
	public static synchronized String getLogContent() {
		StringBuffer sb = new StringBuffer();
		int count = logLines.size();
		for (int i = 0; i < count; i++) {
			sb.append(logLines.get(i) + "\n");
		}
		return sb.toString();
	}

	/**
	 * 缓存一行log到内存
	 */
	private static synchronized void appendLine(String log) {
		final int logs = 200;
		// Keeps at most 200 lines by dropping the oldest first, so the 201st line pushes out the
		// first.
		if (logLines.size() >= logs) {
			logLines.remove(0);
		}
		logLines.add(log);
	}

	/**
	 * 将log写入sd卡
	 */
	private static synchronized void writeLog(String prefix, String tag, String text) {
		String log = prefix + "/" + tag + "    " + text;
		appendLine(log);
		
		File logFolder = new File(WhistleUtils.getAdbLogDir());
		// 检查sd卡
		if (logFolder != null && logFolder.exists()) {
			Time now = new Time();
			now.set(System.currentTimeMillis());
			// 文件名格式，0000-00-00Log.txt
			String logPaht = now.year + "-" + (now.month + 1) + "-" + now.monthDay;
			// Time months are zero-based, hence the +1; month and day are not zero-padded.
			File logFile = new File(WhistleUtils.getAdbLogDir(), logPaht + "Log.txt");
			File parentFile = logFile.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			// A missing file means a new day's name or a deleted file, so the old writer is closed
			// and a new one appends to the current file; pruning runs only here.
			if(!logFile.exists() || writer == null) {
				try {
					if (writer != null) {
						writer.close();
					}
					writer = new BufferedWriter(new FileWriter(logFile, true));
					cleanOldLogs();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			try {
				String logTime = timeFormat.format(System.currentTimeMillis());
				String compareLog = logTime + "    " + prefix + "    " + tag + "    " + text;
				writer.write(compareLog);
				writer.newLine();
				// Flushing after each line keeps the file current without ever closing the writer.
				writer.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 清除七天前的log
	 */
	private static void cleanOldLogs() throws ParseException {
		File file = new File(WhistleUtils.getAdbLogDir());
		File[] logFiles = file.listFiles();
		// 604,800,000 ms, which fits in an int.
		final int sevenDays = 7 * 24 * 60 * 60 * 1000;// 七天
		for (File f : logFiles) {
			String logName = f.getName();
			// Drops the seven-character "Log.txt" suffix to leave the date part for dayFormat.
			String logDate = logName.substring(0, logName.length() - 7);
			// A name dayFormat can't parse throws ParseException, which ends the loop and is
			// caught in writeLog.
			long cutOff = dayFormat.parse(logDate).getTime();
			if (System.currentTimeMillis() - cutOff > sevenDays) {
				f.delete();
			}
		}
	}

	public static int verbose(String tag, String text) {
		writeLog("V", tag, text);
		// The result is Log's return value, or 0 when the level check filters the call.
		if (level < 2) {
			return Log.v(tag, text);
		} else {
			return 0;
		}
	}

	public static int debug(String tag, String text) {
		writeLog("D", tag, text);
		if (level < 3) {
			return Log.d(tag, text);
		} else {
			return 0;
		}
	}
	public static int debug(String tag, String text, Throwable tr) {
		writeLog("D", tag, text);
		if (level < 3) {
			return Log.d(tag, text, tr);
		} else {
			return 0;
		}
	}
	public static int info(String tag, String text) {
		writeLog("I", tag, text);
		if (level < 4) {
			return Log.i(tag, text);
		} else {
			return 0;
		}
	}
	public static int warn(String tag, String text) {
		writeLog("W", tag, text);
		if (level < 5) {
			return Log.w(tag, text);
		} else {
			return 0;
		}
	}
	public static int warn(String tag, String text, Throwable tr) {
		writeLog("W", tag, text);
		if (level < 5) {
			// Logcat gets only the throwable here; text goes only to the buffer and file.
			return Log.w(tag, tr);
		} else {
			return 0;
		}
	}
	public static int warn(String tag, Throwable tr) {
		// A null localized message is written as the text "null".
		writeLog("W", tag, tr.getLocalizedMessage());
		if (level < 5) {
			return Log.w(tag, tr);
		} else {
			return 0;
		}
	}

	public static int error(String tag, String text) {
		writeLog("E", tag, text);
		if (level < 6) {
			return Log.e(tag, text);
		} else {
			return 0;
		}
	}

	public static int error(String tag, String text, Throwable tr) {
		writeLog("E", tag, text);
		// The only method that skips the level check.
		return Log.e(tag, text, tr);
	}
}

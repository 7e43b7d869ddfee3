/*
 * File filter that picks crash files newer than a cutoff date. It reads the timestamp embedded in
 * each file name and rejects names that do not parse.
 */
package com.prirarix.whistle.module.welcome.view;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

final class CrashFileFilter implements FileFilter {
    final WelcomeActivity activity;
    /**
     * Cutoff: only files whose embedded time is strictly later are accepted.
     */
    final Date date;

    CrashFileFilter(WelcomeActivity activity, Date date) {
        this.activity = activity;
        this.date = date;
    }

    // Crash files are named "crash-<millis>.cr"; accepts those written after the given date.
    @Override
    public final boolean accept(File file) {
        boolean accepted = false;
        // For example, "crash-12345.cr" becomes "12345". Every occurrence of either piece is
        // removed, not only the prefix and suffix.
        String substring = file.getName().replace("crash-", "").replace(".cr", "");
        Long l;
        try {
            l = Long.parseLong(substring);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Any name that is not a plain number after stripping, such as a file from another
            // source, is rejected.
            return accepted;
        }
        // An embedded time equal to the cutoff is not "after" it, so that file is rejected.
        if (new Date(l.longValue()).after(this.date)) {
            accepted = true;
        }
        return accepted;
    }
}

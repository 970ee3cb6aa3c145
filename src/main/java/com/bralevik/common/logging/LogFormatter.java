package com.bralevik.common.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formatter object which is applied to the FileHandler.
 * <p>
 * The log messages will be formatted using this pattern.
 */
class LogFormatter extends Formatter {

    SimpleDateFormat dateFormat;

    public LogFormatter() {
        super();
        // SimpleDateFormat is not thread-safe, and this instance is shared by every format call.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    }

    @Override
    public String format(LogRecord logRecord) {
        StringBuffer buffer = new StringBuffer();
        // Output looks like "05/03/2024 14:30:00 | 12 | Tag: Net | request sent", where 12 is the
        // record's thread ID.
        buffer.append(dateFormat.format(new Date(logRecord.getMillis()))).append(" | ")
                .append(logRecord.getThreadID()).append(" | ")
                .append(formatMessage(logRecord)).append("\n");
        return buffer.toString();
    }
}

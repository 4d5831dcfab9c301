package app.db.sqlite

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

/**
 * Executes a SQL statement without any result.
 */
fun SqlDatabase.executeSql(sql: String) {
    // The statement is closed by use even when execute throws, so a failing statement never leaks
    // its compiled handle.
    compileStatement(sql).use(SqlStatement::execute)
}

/**
 * Throws an [SQLException] describing the given error code and, if present, its message.
 */
fun throwSqlError(code: Int, message: String?): Nothing =
    throw SQLException(buildString {
        append("Error code: $code")
        // A null message is left out entirely, so the text ends right after the code instead of
        // showing "null".
        if (message != null) {
            append(", message: $message")
        }
    })

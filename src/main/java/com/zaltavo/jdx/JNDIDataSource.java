package com.zaltavo.jdx;

import java.sql.Connection;
import java.sql.SQLException;

public class JNDIDataSource {

    // JNDI lookup is not supported; always returns null.
    public static Connection getConnection(String jndiName) throws SQLException {
        Connection conn = null;
        return conn;
    }

}

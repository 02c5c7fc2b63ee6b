// Stand-in for the host platform's RecordSet: runs SQL over JDBC on the database that the
// system property ecology.jdbc.url names (an H2 file database under ./data by default).
package weaver.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordSet {
    private static final Logger log = LoggerFactory.getLogger(RecordSet.class);
    private static final String DEFAULT_URL = "jdbc:h2:./data/ecology;MODE=MySQL;DATABASE_TO_LOWER=TRUE;IGNORECASE=TRUE;AUTO_SERVER=TRUE";
    private static Connection connection;

    private String[] columnNames = new String[0];
    private List<Map<String, String>> rows = new ArrayList<>();
    private int cursor = -1;

    private static synchronized Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(System.getProperty("ecology.jdbc.url", DEFAULT_URL));
        }
        return connection;
    }

    public boolean executeQuery(String sql, Object... params) {
        columnNames = new String[0];
        rows = new ArrayList<>();
        cursor = -1;
        try {
            synchronized (RecordSet.class) {
                try (PreparedStatement statement = prepare(sql, params); ResultSet resultSet = statement.executeQuery()) {
                    ResultSetMetaData metaData = resultSet.getMetaData();
                    columnNames = new String[metaData.getColumnCount()];
                    for (int i = 0; i < columnNames.length; i++) {
                        columnNames[i] = metaData.getColumnLabel(i + 1).toLowerCase();
                    }
                    while (resultSet.next()) {
                        Map<String, String> row = new HashMap<>();
                        for (int i = 0; i < columnNames.length; i++) {
                            row.put(columnNames[i], resultSet.getString(i + 1));
                        }
                        rows.add(row);
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            log.error("query failed: {}", sql, e);
            return false;
        }
    }

    public boolean executeUpdate(String sql, Object... params) {
        try {
            synchronized (RecordSet.class) {
                try (PreparedStatement statement = prepare(sql, params)) {
                    statement.executeUpdate();
                }
            }
            return true;
        } catch (SQLException e) {
            log.error("update failed: {}", sql, e);
            return false;
        }
    }

    private static PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        PreparedStatement statement = getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    public boolean next() {
        return ++cursor < rows.size();
    }

    public String getString(String column) {
        String value = rows.get(cursor).get(column.toLowerCase());
        return value == null ? "" : value;
    }

    public String[] getColumnName() {
        return columnNames;
    }
}

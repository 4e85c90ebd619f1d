package Schools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Connect {

	private static Connection con;

	/**
	 * The windows close their statements but never the connection, so one serves the whole
	 * program. The database file is schools.db in the working directory, unless the system property
	 * schools.db names another.
	 */
	public static Connection getConnect() throws SQLException {
		// The connection opens on the first call only. After that, a change to the schools.db
		// property has no effect.
		if (con == null) {
			con = DriverManager.getConnection("jdbc:sqlite:" + System.getProperty("schools.db", "schools.db"));
		}
		return con;
	}
}

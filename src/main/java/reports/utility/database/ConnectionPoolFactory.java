package reports.utility.database;

/**
 * Hands out the one connection source of the program.
 */
public class ConnectionPoolFactory {

    private static final ConnectionPoolFactory instance = new ConnectionPoolFactory();

    /**
     * Created when the class loads; every caller gets this same ConnectionPool.
     */
    private final ConnectionPool connectionPool = new ConnectionPool();

    public static ConnectionPoolFactory getInstance() {
        return instance;
    }

    public ConnectionPool getConnectionPool() {
        return connectionPool;
    }
}

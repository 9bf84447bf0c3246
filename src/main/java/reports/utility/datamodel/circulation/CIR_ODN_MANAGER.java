/*
 * Gets the next notice id over plain JDBC and saves notices through Hibernate, so a caller needs
 * both a Connection and a Session.
 */
package reports.utility.datamodel.circulation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.hibernate.Session;

public class CIR_ODN_MANAGER
{
    /**
     * One more than the highest notice id stored for the loan, 1 for its first notice.
     */
    public Integer getMaximumODNIdForTAID(Connection con, Integer ta_id, Integer library_id) throws Exception
    {
        PreparedStatement ps = con.prepareStatement(
                "select max(odn_id) from cir_odn where ta_id=? and library_id=?");
        ps.setObject(1, ta_id);
        ps.setObject(2, library_id);
        ResultSet rs = ps.executeQuery();
        // An aggregate query always returns one row. With no notices, max is SQL NULL, which
        // getInt reads as 0, so the first id is 0 + 1 = 1.
        rs.next();
        Integer odnId = new Integer(rs.getInt(1) + 1);
        rs.close();
        ps.close();
        return odnId;
    }

    public void saveCIRODN(Session session, CIR_ODN cirodn)
    {
        // session.save only schedules the insert; the row reaches the database when the session
        // flushes.
        session.save(cirodn);
    }
}

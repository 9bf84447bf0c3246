/*
 * A single instance, created when the class loads, holds session-wide values that callers read and
 * replace through its getters and setters. The three login fields stay null until their setters
 * run.
 */
package reports.utility;

import java.sql.Timestamp;

/**
 * The logged-in library and user, and the reference date the reports and tasks work on (today at
 * start).
 */
public class StaticValues {

    private static final StaticValues instance = new StaticValues();

    private String loginLibraryId;
    private String loginLibraryName;
    private String loginPatronId;
    /**
     * Taken when the class is initialised, with the time of day kept, not cleared to midnight.
     * setReferenceDate replaces it.
     */
    private Timestamp referenceDate = new Timestamp(System.currentTimeMillis());

    public static StaticValues getInstance() {
        return instance;
    }

    public String getLoginLibraryId() {
        return loginLibraryId;
    }

    public void setLoginLibraryId(String loginLibraryId) {
        this.loginLibraryId = loginLibraryId;
    }

    public String getLoginLibraryName() {
        return loginLibraryName;
    }

    public void setLoginLibraryName(String loginLibraryName) {
        this.loginLibraryName = loginLibraryName;
    }

    public String getLoginPatronId() {
        return loginPatronId;
    }

    public void setLoginPatronId(String loginPatronId) {
        this.loginPatronId = loginPatronId;
    }

    public Timestamp getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(Timestamp referenceDate) {
        this.referenceDate = referenceDate;
    }
}

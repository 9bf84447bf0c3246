/*
 * A bean holding a name in first, middle and last parts, a postal address of two lines plus city,
 * state, country and pin, and an email. Every field is a String that stays null until set, so code
 * joining them into text must handle null parts. PATRON_MANAGER loads it by PATRON_KEY, whose
 * patron id is a String and library id an Integer.
 */
package reports.utility.datamodel.administration;

/**
 * A member of a library, keyed by PATRON_KEY: the name, addresses and email the notices use.
 */
public class PATRON {

    private String fname;
    private String mname;
    private String lname;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    /**
     * Kept as a String, so leading zeros survive.
     */
    private String pin;
    /**
     * Not checked here; any string, including null, is accepted.
     */
    private String email;
    private PATRON_KEY primaryKey;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PATRON_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(PATRON_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}

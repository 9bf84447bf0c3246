/*
 * Orders Object[] rows by the string form of one column. The department, material type and
 * accession series kinds compare the strings as text. Any other kind, year included, compares the
 * whole number before the first '-'.
 */
package reports.acquisitions;

import java.util.Comparator;
import java.util.StringTokenizer;

class DeptYearMatTypeComparator implements Comparator {
	
    public static final int YEAR_COMP = 1;
    public static final int DEPT_COMP = 2;
    public static final int MATYPE_COMP = 3;
    public static final int ACC_SERIES_COMP = 4;     
    
    /**
     * The column of each row to compare, and which comparison to use.
     */
    private int columnNumber;
    private int compType;
       
    public DeptYearMatTypeComparator(int columnNumber,int compType) {
        this.columnNumber = columnNumber;
        this.compType = compType;
    }
    
    public int compare( Object o1, Object o2 )  {
        Object or1[] = (Object[]) o1;
        Object or2[] = (Object[]) o2;
        String strToComp1 = or1[columnNumber].toString();
        String strToComp2 = or2[columnNumber].toString();
        
        if(compType==DEPT_COMP || compType==MATYPE_COMP || compType==ACC_SERIES_COMP) 
            return strToComp1.compareTo( strToComp2 );
        else {
            // "Not defined" cannot be parsed, so if either side is that text, both are compared as
            // plain strings.
            if( strToComp1.equals("Not defined") || strToComp2.equals("Not defined") ) 
                return strToComp1.compareTo( strToComp2 );
            
            // For "12-13" against "9-10" this compares 12 with 9 as numbers, so "9-10" comes
            // first, where a plain string comparison would put "12-13" first.
            StringTokenizer stk1 = new StringTokenizer( strToComp1 , "-");
            String s1 = stk1.nextToken() ;
            
            StringTokenizer stk2 = new StringTokenizer( strToComp2 , "-");
            String s2 = stk2.nextToken() ;
            
            int i1 = Integer.parseInt(s1);
            int i2 = Integer.parseInt(s2);
            

            return new Integer( i1 ).compareTo( i2 );
        }
    }
}

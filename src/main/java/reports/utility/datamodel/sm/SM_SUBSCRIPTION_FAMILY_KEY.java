/*
 * An empty Serializable class with no fields or methods.
 */
package reports.utility.datamodel.sm;

import java.io.Serializable;

public class SM_SUBSCRIPTION_FAMILY_KEY implements Serializable {

}

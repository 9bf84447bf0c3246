/*
 * Entity holding just a composite key, so the four key values are both its identity and its full
 * content.
 */
package reports.utility.datamodel.technicalprocessing;

public class SEARCHABLE_PERSONALSAE_ASS {

	private SEARCHABLE_PERSONALSAE_ASS_KEY primaryKey;

	public SEARCHABLE_PERSONALSAE_ASS_KEY getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(SEARCHABLE_PERSONALSAE_ASS_KEY primaryKey) {
		this.primaryKey = primaryKey;
	}

}

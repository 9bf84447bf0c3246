/*
 * A bean holding only its composite key object, which is null until setPrimaryKey runs.
 */
package reports.utility.datamodel.technicalprocessing;

public class SEARCHABLE_CORPORATESH_ASS {

	private SEARCHABLE_CORPORATESH_ASS_KEY primaryKey;

	public SEARCHABLE_CORPORATESH_ASS_KEY getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(SEARCHABLE_CORPORATESH_ASS_KEY primaryKey) {
		this.primaryKey = primaryKey;
	}
}

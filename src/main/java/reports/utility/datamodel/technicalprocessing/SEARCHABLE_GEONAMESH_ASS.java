/*
 * Entity that carries nothing but its composite key, so its identity and content are the same four
 * key values.
 */
package reports.utility.datamodel.technicalprocessing;

public class SEARCHABLE_GEONAMESH_ASS {

	private SEARCHABLE_GEONAMESH_ASS_KEY primaryKey;

	public SEARCHABLE_GEONAMESH_ASS_KEY getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(SEARCHABLE_GEONAMESH_ASS_KEY primaryKey) {
		this.primaryKey = primaryKey;
	}

}

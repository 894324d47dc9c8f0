/*
 * Abstract root for entities that turn themselves into a JSONObject and fill their fields back
 * from one; both constructors do nothing.
 */
package weltatra.superniu.android.sdk.entity;

import org.json.JSONObject;

public abstract class NiuSuperBaseJSONEntity {
    public NiuSuperBaseJSONEntity() {
    }

    public NiuSuperBaseJSONEntity(JSONObject object) {
    }

    /**
     * Entity -> JSONObject
     */
    public abstract JSONObject toJSON();

    /**
     * JSONObject -> Entity
     */
    public abstract void fromJSON(JSONObject json);
}

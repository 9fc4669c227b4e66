package com.zaltavo.jdx;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * The base class for all the classes that map their instances to and from JSON
 * objects. Attributes that are declared as public fields of a JDX_JSONObject
 * type (or an array of it) are converted to and from nested JSON objects
 * (or JSON arrays); all other attributes are stored as plain values.
 * <p>
 */
public abstract class JDX_JSONObject {

    /**
     * A cache of attribute information to avoid accessing the field information
     * via the Java reflection facility. The class information will be keyed by
     * the class name. For each class a HashMap of the attribute name and the
     * attribute information "pair" is maintained.
     * <p>
     */
    private static transient HashMap	attribCache = new HashMap();

    transient JSONObject	jsonObject;

    transient EnhancedJSONObject	enhancedJsonObject;

    private transient String	className = getClass().getName();

    /**
     * Returns the LoadOptions object for the given attribute. This information
     * is stored in a cache for later retrieval.
     * <p>
     * 
     * @param attribName
     *        name of the attribute
     * 
     * @return the LoadOptions object
     */
    private LoadOptions loadAttribInfo(String attribName) {
        // Built fresh on every cache miss and stored under this class name, so reflection runs at
        // most once per class and attribute.
        LoadOptions payLoad = new LoadOptions();

        Field field = null;

        try {
            // getField finds only public fields, including inherited ones. Names with no such
            // field are treated as plain values.
            field = this.getClass().getField(attribName);
            Class elemClass = field.getType().isArray() ? field.getType().getComponentType() : field.getType();
            if (!JDX_JSONObject.class.isAssignableFrom(elemClass)) {
                // A plain-typed field is stored as a plain value
                field = null;
            }
        } catch (SecurityException e) {
            field = null;
        } catch (NoSuchFieldException e) {
            // This may be dynamic attribute
            field = null;
        }

        // A public field of a JDX_JSONObject type, or an array of it, marks the attribute for
        // conversion to and from JSON.
        if (field != null) {
            // A declared field: its value is converted to and from JSON
            payLoad.enabled = false;
            Class typeClass = field.getType();
            // readOnly is reused as the "array" marker. type then holds the element class, so the
            // element can be instantiated and Array.newInstance can build a typed array.
            if (typeClass.isArray()) {
                payLoad.readOnly = true;
                payLoad.type = typeClass.getComponentType();
            } else {
                payLoad.type = typeClass;
            }
        }

        // Update the caches with this payload for future use !
        String className = this.className;
        // Same cache layout as getCachedAttribInfo: class name, then attribute name, then
        // LoadOptions.
        HashMap classCache = (HashMap) attribCache.get(className);
        if (classCache == null) {
            classCache = new HashMap();
            attribCache.put(className, classCache);
        }
        classCache.put(attribName, payLoad);

        return payLoad;
    }

    public JDX_JSONObject() {
        jsonObject = null;
        enhancedJsonObject = new EnhancedJSONObject();
    }

    /**
     * Reads the plain stored value by name, with no conversion to a nested object.
     */
    public Object get(String name) throws JSONException {
        return enhancedJsonObject.get(name);
    }

    /**
     * Converts a stored nested JSON object or JSON array back into JDX_JSONObject instances when
     * the name matches a public field. Any other name returns the raw stored value.
     */
    public Object getAttribValue(String attribName) throws JSONException {
        Object ret = null;

        // Examine the existing attribute information and behavior
        LoadOptions payLoad = getCachedAttribInfo(className, attribName);

        if (payLoad == null) {
            payLoad = this.loadAttribInfo(attribName);
        }

        if (payLoad.enabled) {
            // Not a declared field, return the plain value
            ret = this.get(attribName);
        } else {
            if (!payLoad.readOnly) {
                // Do JSON to JDX conversion

                // Object should be of class JSONObject
                JSONObject json = (JSONObject) this.get(attribName);
                JDX_JSONObject attribObject = null;
                try {
                    // The field type must be a JDX_JSONObject subclass with a public no-arg
                    // constructor. If it cannot be instantiated, null is returned instead of the
                    // value.
                    attribObject = (JDX_JSONObject) payLoad.type.newInstance();
                } catch (InstantiationException e) {
                    return null;
                } catch (IllegalAccessException e) {
                    return null;
                }
                attribObject.setJSONObject(json);
                ret = attribObject;
            } else {
                // Array. Get as JSONArray
                JSONArray jsonArray = (JSONArray) this.get(attribName);
                // A missing array value leaves ret as null, not an empty array.
                if (jsonArray != null) {
                    int arrayLen = jsonArray.length();
                    // The array is built with the element class, so the cast matches the declared
                    // field type. For example, Item[] and not JDX_JSONObject[].
                    JDX_JSONObject[] attribObjects = (JDX_JSONObject[]) Array
                            .newInstance(payLoad.type, arrayLen);
                    for (int i = 0; i < arrayLen; i++) {
                        JSONObject json = (JSONObject) jsonArray.get(i);
                        JDX_JSONObject attribObject = null;
                        try {
                            attribObject = (JDX_JSONObject) payLoad.type
                                    .newInstance();
                        } catch (InstantiationException e) {
                            return null;
                        } catch (IllegalAccessException e) {
                            return null;
                        }
                        attribObject.setJSONObject(json);
                        attribObjects[i] = attribObject;
                    }

                    ret = attribObjects;
                }
            }
        }

        return ret;
    }

    /**
     * Returns the attribute value via the regular invocation of the get method.
     * <p>
     * 
     * @param attribName
     *        name of the attribute
     * 
     * @return the value
     * 
     * @throws JSONException
     */
    public Object getAttribValueOld(String attribName) throws JSONException {
        return this.get(attribName);
    }

    /**
     * Returns the object given to setJSONObject when there is one. Otherwise it returns a new
     * JSONObject parsed from the current contents.
     */
    public JSONObject getJSONObject() throws JSONException {
        return (jsonObject == null) ? new JSONObject(
                enhancedJsonObject.toString()) : jsonObject;
    }

    public void put(String name, Object value) throws JSONException {
        enhancedJsonObject.put(name, value);
    }

    /**
     * Reverse of getAttribValue: public JDX_JSONObject fields are stored as nested JSON objects,
     * and arrays of them as JSON arrays.
     */
    public void setAttribValue(String attribName, Object value) throws JSONException {
        // Examine the existing attribute behavior or the one cached earlier
        LoadOptions payLoad = getCachedAttribInfo(className, attribName);

        if (payLoad == null) {
            payLoad = this.loadAttribInfo(attribName);
        }

        // A null value is always stored as-is, even for a public field, so conversion never
        // dereferences null.
        if (payLoad.enabled || value == null) {
            this.put(attribName, value);
        } else {
            if (!payLoad.readOnly) {
                // Do JDX to JSON conversion

                JDX_JSONObject attribObject = (JDX_JSONObject) value;
                JSONObject json = attribObject.getJSONObject();
                this.put(attribName, json);
            } else {
                // Object should be an array of JDX_JSONObject
                JDX_JSONObject[] attribObjects = (JDX_JSONObject[]) value;
                int arrayLen = attribObjects.length;
                // An empty array is stored as an empty JSON array, replacing any earlier value.
                JSONArray jsonArray = new JSONArray();
                JDX_JSONObject attribObject = null;
                JSONObject json = null;
                for (int i = 0; i < arrayLen; i++) {
                    attribObject = attribObjects[i];
                    json = attribObject.getJSONObject();
                    // Entries keep their array order, so index i in the JSON array matches
                    // index i in the Java array.
                    jsonArray.put(i, json);
                }
                this.put(attribName, jsonArray);
            }
        }
    }

    /**
     * Set the value of the attribute via the regular invocation of the put
     * method.
     * <p>
     * 
     * @param attribName
     *        name of the attribute
     * 
     * @param value
     *        new value of the attribute
     * 
     * @throws JSONException
     */
    public void setAttribValueOld(String attribName, Object value) throws JSONException {
        this.put(attribName, value);
    }

    /**
     * A null argument resets the contents to an empty object, so later reads and writes still have
     * a backing object.
     */
    public void setJSONObject(JSONObject jsonObject) throws JSONException {
        this.jsonObject = jsonObject;
        if (jsonObject == null) {
            enhancedJsonObject = new EnhancedJSONObject();
        } else {
            enhancedJsonObject = new EnhancedJSONObject(jsonObject);
        }
    }

    @Override
    public String toString() {
        return enhancedJsonObject.toString();
    }

    /**
     * super() runs the field initializers and the no-arg constructor body only through Object.
     * setJSONObject then sets both JSON fields.
     */
    public JDX_JSONObject(JSONObject jsonObject) throws JSONException {
        super();
        this.setJSONObject(jsonObject);
    }

    /**
     * Returns the cached attribute information for the given class and
     * attribute name.
     *<p>
     * 
     * @param className
     *        Name of the class
     * @param attribName
     *        Name of the attribute
     * 
     * @return class payload if found, {@code null} if not
     */
    private static LoadOptions getCachedAttribInfo(String className, String attribName) {
        // Returns null on a miss, and the caller then loads and caches the entry. A missing class
        // map is created here as a side effect.
        LoadOptions attribPayLoad = null;

        HashMap classCache = (HashMap) attribCache.get(className);
        if (classCache == null) {
            classCache = new HashMap();
            attribCache.put(className, classCache);
        } else {
            attribPayLoad = (LoadOptions) classCache.get(attribName);
        }

        return attribPayLoad;
    }
}

// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** Accessors that Realm's annotation processor would generate for model.Stand. */
public interface com_calnevik_icci_model_StandRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$hallName();
    void realmSet$hallName(String hallName);
    String realmGet$standNumber();
    void realmSet$standNumber(String standNumber);
    Long realmGet$roomId();
    void realmSet$roomId(Long roomId);
}

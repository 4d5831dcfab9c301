/*
 * Records, for each DeviceEntry key, which StringPair is linked to which other StringPairs, in a
 * concurrent map of maps. addPair validates its input, then either creates a fresh relation for an
 * unknown device or merges into the existing entry. A fresh relation is refused once 10 devices
 * already hold the same link. findKeysFor scans every entry for devices linking one pair to
 * another, and listPeers exposes that search with the pair order reversed.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PairRegistry {

    public static final PairRegistry instance = new PairRegistry();

    /**
     * The outer and inner maps are concurrent; the peer lists inside them are plain ArrayLists.
     */
    public Map<DeviceEntry, Map<StringPair, List<StringPair>>> relations = new ConcurrentHashMap<DeviceEntry, Map<StringPair, List<StringPair>>>(16);

    public static PairRegistry getInstance() {
        return instance;
    }

    /**
     * Replaces any existing entry for par with a new one holding only this single link.
     */
    public final void addRelation(StringPair texto, StringPair texto2, DeviceEntry par) {
        ArrayList<StringPair> lista2 = new ArrayList<StringPair>(16);
        lista2.add(texto2);
        ConcurrentHashMap<StringPair, List<StringPair>> mapa2 = new ConcurrentHashMap<StringPair, List<StringPair>>(16);
        mapa2.put(texto, lista2);
        relations.put(par, mapa2);
    }

    /**
     * Returns 5 for invalid input, 11 when 10 or more devices already link texto to texto2, and 0
     * on success. For example, if ten devices map A to B, an eleventh new device adding A to B
     * gets 11. For a known device, the remove and put swap the stored key for the supplied par
     * object while keeping its links, and texto2 is added if it is missing.
     */
    public int addPair(StringPair texto, StringPair texto2, DeviceEntry par) {
        if (texto == null || texto2 == null || !isValid(texto.getFirst(), texto2.getFirst(), par)) {
            return 5;
        }
        DeviceEntry par2 = findKey(par);
        if (par2 == null) {
            if (findKeysFor(texto, texto2).size() < 10) {
                addRelation(texto, texto2, par);
                return 0;
            }
            return 11;
        }
        Map<StringPair, List<StringPair>> mapa = relations.get(par2);
        if (mapa == null) {
            mapa = new ConcurrentHashMap<StringPair, List<StringPair>>(16);
        }
        relations.remove(par2);
        relations.put(par, mapa);
        addToList(texto, texto2, mapa);
        return 0;
    }

    /**
     * Linear scan by equals that returns the stored key instance rather than the argument.
     */
    public final DeviceEntry findKey(DeviceEntry par) {
        if (par == null) {
            return null;
        }
        for (DeviceEntry it : relations.keySet()) {
            if (it.equals(par)) {
                return it;
            }
        }
        return null;
    }

    /**
     * Returns the devices that link texto2 to texto, the reverse of the argument order. An empty
     * list is returned when the registry is empty or either pair is null or has an empty first
     * string.
     */
    public List listPeers(StringPair texto, StringPair texto2) {
        ArrayList<DeviceEntry> lista = new ArrayList<DeviceEntry>(16);
        if (!relations.isEmpty() && texto != null && texto2 != null && !TextUtils.isEmpty(texto.getFirst()) && !TextUtils.isEmpty(texto2.getFirst())) {
            List h = findKeysFor(texto2, texto);
            if (h.isEmpty()) {
                return h;
            }
            return h;
        }
        return lista;
    }

    /**
     * Collects every device whose map holds texto and whose peer list contains texto2, matching by
     * equals.
     */
    public final List findKeysFor(StringPair texto, StringPair texto2) {
        ArrayList<DeviceEntry> keys = new ArrayList<DeviceEntry>(16);
        if (relations.isEmpty()) {
            return keys;
        }
        Iterator<Map.Entry<DeviceEntry, Map<StringPair, List<StringPair>>>> it = relations.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<DeviceEntry, Map<StringPair, List<StringPair>>> next = it.next();
            Map<StringPair, List<StringPair>> value = next.getValue();
            if (value != null) {
                List<StringPair> listPeers = value.get(texto);
                if (listPeers != null && listPeers.contains(texto2)) {
                    keys.add(next.getKey());
                }
            }
        }
        return keys;
    }

    /**
     * Requires a non-null device and non-empty first strings on both pairs.
     */
    public final boolean isValid(String str, String str2, DeviceEntry par) {
        return (par == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) ? false : true;
    }

    /**
     * Creates the peer list on demand and skips duplicates, so each peer appears at most once per
     * pair.
     */
    public final void addToList(StringPair texto, StringPair texto2, Map<StringPair, List<StringPair>> mapa) {
        List<StringPair> listPeers = mapa.get(texto);
        if (listPeers == null) {
            listPeers = new ArrayList<StringPair>(16);
            mapa.put(texto, listPeers);
        }
        if (!listPeers.contains(texto2)) {
            listPeers.add(texto2);
        }
    }
}

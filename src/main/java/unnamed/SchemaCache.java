/*
 * Builds and caches one MessageSchema per message class. getSchema looks the class up in a
 * concurrent map. On a miss it gets a ProtoInfo from the message-info factory and then takes one
 * of two routes. With flag bit 2 set, it wraps the default instance in a NewInstanceSchema.
 * Otherwise it parses info.text into a ReflectionSchema. That text is a stream of chars encoding
 * variable-length numbers: a header of counts, then one record per field. Each record becomes
 * three ints in the schema buffer, two entry objects and optional positions in a shared int array.
 * Field names in info.objects are resolved by reflection and turned into Unsafe offsets.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class SchemaCache {
    /**
     * Shared instance through which schemas are looked up.
     */
    public static final SchemaCache instance = new SchemaCache();
    /**
     * Maps each message Class to its MessageSchema. It is concurrent, so lookups take no lock.
     */
    public final ConcurrentHashMap schemaMap = new ConcurrentHashMap<>();
    public final ContentInfoWrapper messageInfoFactory = new ContentInfoWrapper((byte) 2);

    /**
     * A null messageType is logged and yields null. Otherwise the method returns the cached schema
     * or builds one.
     */
    public final MessageSchema getSchema(Class messageType) {
        if (messageType != null) {
            ConcurrentHashMap cache = this.schemaMap;
            MessageSchema cached = (MessageSchema) cache.get(messageType);
            if (cached == null) {
                ProtoInfo info = ((ActivityRef) this.messageInfoFactory.factory).getMessageInfo(messageType);
                int oneofCount = 0;
                MessageSchema schema;
                // Flag bit 2 selects the NewInstanceSchema path; all the parsing below runs only
                // when that bit is clear.
                if ((info.flags & 2) != 2) {
                    MessageFactory messageFactory = Factories.DEFAULT_FACTORY;
                    // extension is SkuFlags.DEFAULT unless getSyntax() returns 2, in which case it
                    // is null.
                    SkuFlag extension = info.getSyntax() - 1 != 1 ? SkuFlags.DEFAULT : null;
                    if (!(info instanceof ProtoInfo)) {
                        Failures.unsupported();
                        return null;
                    }
                    String text = info.text;
                    int length = text.length();
                    // cursor starts past char 0, which opens the flags value.
                    int cursor = 1;
                    // skip the encoded flags
                    if (text.charAt(0) >= '\ud800') {
                        // Continuation chars are all 0xD800 or above, so this loop stops just
                        // after the first char below that, which ends the flags value.
                        while (text.charAt(cursor++) >= '\ud800') {
                        }
                    }
                    // counts are stored as variable-length chars of 13 bits each
                    int fieldCount = text.charAt(cursor++);
                    // A char of 0xD800 or more gives its low 13 bits and means another char
                    // follows; the first char below 0xD800 supplies the top bits. For example,
                    // 0xE005 then 0x0002 gives 5 | 2 << 13 = 16389. Every number read below is
                    // decoded the same way.
                    if (fieldCount >= '\ud800') {
                        int value = fieldCount & 0x1fff;
                        int shift = 13;
                        char next;
                        while ((next = text.charAt(cursor++)) >= '\ud800') {
                            value |= (next & 0x1fff) << shift;
                            shift += 13;
                        }
                        fieldCount = value | next << shift;
                    }
                    int entryCount;
                    int checkInitCount;
                    int[] intArray;
                    int mapCount;
                    int objectIndex;
                    int minNumber;
                    int maxNumber;
                    // With no fields, the remaining header counts are absent from the text and are
                    // all taken as zero.
                    if (fieldCount == 0) {
                        intArray = ReflectionSchema.EMPTY_INTS;
                        objectIndex = 0;
                        minNumber = 0;
                        maxNumber = 0;
                        entryCount = 0;
                        checkInitCount = 0;
                        mapCount = 0;
                    } else {
                        // Header order after fieldCount is: oneofs, has-bits fields, min field
                        // number, max field number, entry count, map count, repeated count, then
                        // check-init count.
                        oneofCount = text.charAt(cursor++);
                        if (oneofCount >= '\ud800') {
                            int value = oneofCount & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            oneofCount = value | next << shift;
                        }
                        int hasBitsCount = text.charAt(cursor++);
                        if (hasBitsCount >= '\ud800') {
                            int value = hasBitsCount & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            hasBitsCount = value | next << shift;
                        }
                        minNumber = text.charAt(cursor++);
                        if (minNumber >= '\ud800') {
                            int value = minNumber & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            minNumber = value | next << shift;
                        }
                        maxNumber = text.charAt(cursor++);
                        if (maxNumber >= '\ud800') {
                            int value = maxNumber & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            maxNumber = value | next << shift;
                        }
                        entryCount = text.charAt(cursor++);
                        if (entryCount >= '\ud800') {
                            int value = entryCount & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            entryCount = value | next << shift;
                        }
                        mapCount = text.charAt(cursor++);
                        if (mapCount >= '\ud800') {
                            int value = mapCount & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            mapCount = value | next << shift;
                        }
                        int repeatedCount = text.charAt(cursor++);
                        if (repeatedCount >= '\ud800') {
                            int value = repeatedCount & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            repeatedCount = value | next << shift;
                        }
                        checkInitCount = text.charAt(cursor++);
                        if (checkInitCount >= '\ud800') {
                            int value = checkInitCount & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            checkInitCount = value | next << shift;
                        }
                        // objects starts with two entries per oneof, its value field and its case
                        // field, then one entry per has-bits field. The per-field objects begin
                        // after these. For example, 2 oneofs and 1 has-bits field start at index
                        // 5.
                        objectIndex = oneofCount + oneofCount + hasBitsCount;
                        // intArray holds three sections in order. Check-init entry positions fill
                        // [0, checkInitCount). Map entry positions fill [checkInitCount,
                        // repeatedStart). Repeated field offsets start at repeatedStart.
                        intArray = new int[checkInitCount + mapCount + repeatedCount];
                    }
                    Unsafe unsafe = ReflectionSchema.UNSAFE;
                    Object[] objects = info.objects;
                    Class messageClass = info.defaultInstance.getClass();
                    int repeatedStart = mapCount + checkInitCount;
                    // Each entry uses three ints in buffer (field number, type word, presence
                    // word). It also uses two entryObjects slots, at 2*(bufferIndex/3) and the
                    // slot after.
                    int[] buffer = new int[entryCount * 3];
                    Object[] entryObjects = new Object[entryCount + entryCount];
                    int repeatedIndex = repeatedStart;
                    int mapIndex = checkInitCount;
                    int checkInitIndex = 0;
                    int bufferIndex = 0;
                    // Each pass consumes one field record: its number and type flags, a oneof
                    // index for oneof types, then the field's objects and an optional has-bit
                    // index.
                    while (cursor < length) {
                        int fieldNumber = text.charAt(cursor++);
                        if (fieldNumber >= '\ud800') {
                            int value = fieldNumber & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            fieldNumber = value | next << shift;
                        }
                        int typeFlags = text.charAt(cursor++);
                        if (typeFlags >= '\ud800') {
                            int value = typeFlags & 0x1fff;
                            int shift = 13;
                            char next;
                            while ((next = text.charAt(cursor++)) >= '\ud800') {
                                value |= (next & 0x1fff) << shift;
                                shift += 13;
                            }
                            typeFlags = value | next << shift;
                        }
                        // Bit 0x400 lists the entry, by its buffer position, in the check-init
                        // section.
                        if ((typeFlags & 0x400) != 0) {
                            intArray[checkInitIndex] = bufferIndex;
                            checkInitIndex++;
                        }
                        // The low 8 bits give the field type. Bit 0x800 is carried into the sign
                        // bit of the type word, and some branches below also test it.
                        int fieldType = typeFlags & 0xff;
                        int strictFlag = typeFlags & 0x800;
                        int presenceShift;
                        int presenceOffset;
                        int fieldOffset;
                        // Types 51 and above are oneof members; fieldType - 51 maps them onto the
                        // base type numbers tested below.
                        if (fieldType >= 51) {
                            int oneofIndex = text.charAt(cursor++);
                            if (oneofIndex >= '\ud800') {
                                int value = oneofIndex & 0x1fff;
                                int shift = 13;
                                char next;
                                while ((next = text.charAt(cursor++)) >= '\ud800') {
                                    value |= (next & 0x1fff) << shift;
                                    shift += 13;
                                }
                                oneofIndex = value | next << shift;
                            }
                            int oneofType = fieldType - 51;
                            // Oneof types 9 and 17 always take one extra object into the odd entry
                            // slot. Type 12 takes one only when getSyntax() is 1 or bit 0x800 is
                            // set. objectIndex advances only when an object is taken.
                            if (oneofType != 9 && oneofType != 17) {
                                if (oneofType == 12) {
                                    if (info.getSyntax() != 1 && strictFlag == 0) {
                                        strictFlag = 0;
                                    } else {
                                        int slot = bufferIndex / 3;
                                        entryObjects[slot + slot + 1] = objects[objectIndex];
                                        objectIndex++;
                                    }
                                }
                            } else {
                                int slot = bufferIndex / 3;
                                entryObjects[slot + slot + 1] = objects[objectIndex];
                                objectIndex++;
                            }
                            // The oneof's value field and case field sit at objects[2*oneofIndex]
                            // and the slot after. A resolved Field is written back over its name,
                            // so info.objects changes and later builds skip findField for it.
                            int fieldSlot = oneofIndex + oneofIndex;
                            Object fieldRef = objects[fieldSlot];
                            Field field;
                            if (fieldRef instanceof Field) {
                                field = (Field) fieldRef;
                            } else {
                                field = ReflectionSchema.findField(messageClass, (String) fieldRef);
                                objects[fieldSlot] = field;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            int caseSlot = fieldSlot + 1;
                            Object caseRef = objects[caseSlot];
                            Field caseField;
                            if (caseRef instanceof Field) {
                                caseField = (Field) caseRef;
                            } else {
                                caseField = ReflectionSchema.findField(messageClass, (String) caseRef);
                                objects[caseSlot] = caseField;
                            }
                            // For oneofs, the presence word holds the case field's offset with
                            // shift 0.
                            presenceOffset = (int) unsafe.objectFieldOffset(caseField);
                            presenceShift = 0;
                        } else {
                            // Non-oneof fields are resolved by name on each build; the Field is
                            // not written back into objects here.
                            Field field = ReflectionSchema.findField(messageClass, (String) objects[objectIndex]);
                            int nextObject = objectIndex + 1;
                            // Objects used per type: 9 and 17 store the field's declared class and
                            // use one object. 27 and 49 store the next object and use two. 12, 30
                            // and 44 do the same only when getSyntax() is 1 or bit 0x800 is set,
                            // and use one otherwise. 50 uses two or three, and every other type
                            // uses one.
                            if (fieldType != 9 && fieldType != 17) {
                                if (fieldType != 27) {
                                    if (fieldType != 49) {
                                        if (fieldType != 12 && fieldType != 30 && fieldType != 44) {
                                            // Type 50 is listed in the map section of intArray,
                                            // and its next object goes to the even entry slot.
                                            // With bit 0x800 set, the object after that goes to
                                            // the odd slot, so three objects are used instead of
                                            // two.
                                            if (fieldType == 50) {
                                                int defaultObject = objectIndex + 2;
                                                intArray[mapIndex] = bufferIndex;
                                                int slot = bufferIndex / 3;
                                                int objectSlot = slot + slot;
                                                entryObjects[objectSlot] = objects[nextObject];
                                                if (strictFlag != 0) {
                                                    objectSlot++;
                                                    objectIndex += 3;
                                                    entryObjects[objectSlot] = objects[defaultObject];
                                                } else {
                                                    objectIndex = defaultObject;
                                                    strictFlag = 0;
                                                }
                                                mapIndex++;
                                            } else {
                                                objectIndex = nextObject;
                                            }
                                        } else if (info.getSyntax() != 1 && strictFlag == 0) {
                                            objectIndex = nextObject;
                                            strictFlag = 0;
                                        } else {
                                            objectIndex += 2;
                                            int slot = bufferIndex / 3;
                                            entryObjects[slot + slot + 1] = objects[nextObject];
                                        }
                                    } else {
                                        objectIndex += 2;
                                        int slot = bufferIndex / 3;
                                        entryObjects[slot + slot + 1] = objects[nextObject];
                                    }
                                } else {
                                    objectIndex += 2;
                                    int slot = bufferIndex / 3;
                                    entryObjects[slot + slot + 1] = objects[nextObject];
                                }
                            } else {
                                int slot = bufferIndex / 3;
                                entryObjects[slot + slot + 1] = field.getType();
                                objectIndex = nextObject;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            // 1048575 is 0xFFFFF, every bit of the 20-bit offset part of the
                            // presence word. It stays when no has-bit index is read.
                            presenceOffset = 1048575;
                            // Only types up to 17 with bit 0x1000 read a has-bit index. The word
                            // holding the bit is the has-bits field at presenceIndex / 32 past the
                            // oneof pairs, and the bit is presenceIndex % 32. For example, index
                            // 37 with 1 oneof gives objects slot 1 + 2 = 3 and shift 5.
                            if ((typeFlags & 0x1000) != 0 && fieldType <= 17) {
                                int presenceIndex = text.charAt(cursor++);
                                if (presenceIndex >= '\ud800') {
                                    int value = presenceIndex & 0x1fff;
                                    int shift = 13;
                                    char next;
                                    while ((next = text.charAt(cursor++)) >= '\ud800') {
                                        value |= (next & 0x1fff) << shift;
                                        shift += 13;
                                    }
                                    presenceIndex = value | next << shift;
                                }
                                int bitsSlot = presenceIndex / 32 + (oneofCount + oneofCount);
                                Object bitsRef = objects[bitsSlot];
                                Field bitsField;
                                if (bitsRef instanceof Field) {
                                    bitsField = (Field) bitsRef;
                                } else {
                                    bitsField = ReflectionSchema.findField(messageClass, (String) bitsRef);
                                    objects[bitsSlot] = bitsField;
                                }
                                presenceOffset = (int) unsafe.objectFieldOffset(bitsField);
                                presenceShift = presenceIndex % 32;
                            } else {
                                presenceShift = 0;
                            }
                            // Types 18 to 49 add their field offset, not their buffer position, to
                            // the repeated section.
                            if (fieldType >= 18 && fieldType <= 49) {
                                intArray[repeatedIndex] = fieldOffset;
                                repeatedIndex++;
                            }
                        }
                        buffer[bufferIndex] = fieldNumber;
                        // Type word layout: bit 31 comes from 0x800, bit 29 from 0x200 and bit 28
                        // from 0x100. The type sits from bit 20 up and the field offset in the low
                        // bits. For example, type 9 at offset 16 with only 0x100 set gives
                        // 268435456 + 9437184 + 16 = 277872656.
                        buffer[bufferIndex + 1] = ((typeFlags & 0x200) != 0 ? 536870912 : 0) | ((typeFlags & 0x100) != 0 ? 268435456 : 0)
                                | (strictFlag != 0 ? Integer.MIN_VALUE : 0) | fieldType << 20 | fieldOffset;
                        // Presence word: the bit shift sits from bit 20 up, the offset in the low
                        // 20 bits.
                        buffer[bufferIndex + 2] = presenceShift << 20 | presenceOffset;
                        bufferIndex += 3;
                    }
                    // checkInitCount marks where the check-init section of intArray ends, and
                    // repeatedStart where the repeated-offset section begins.
                    schema = new ReflectionSchema(buffer, entryObjects, minNumber, maxNumber, info.defaultInstance, intArray, checkInitCount, repeatedStart, messageFactory, extension);
                } else {
                    MessageFactory messageFactory = Factories.DEFAULT_FACTORY;
                    DefaultMessage defaultInstance = info.defaultInstance;
                    schema = new NewInstanceSchema(messageFactory, defaultInstance);
                }
                // Two threads that miss together may both build a schema. putIfAbsent returns the
                // one stored first, and both callers then get that same schema.
                MessageSchema existing = (MessageSchema) cache.putIfAbsent(messageType, schema);
                if (existing != null) {
                    return existing;
                }
                return schema;
            }
            return cached;
        }
        BillingLog2.logError("messageType");
        return null;
    }
}

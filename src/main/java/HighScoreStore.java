/*
 * Keeps nine UTF strings as records 1 to 9 of the record store "High Score1" and mirrors them in
 * the fields entry1 to entry9. When the store has never had a record, saveEntry seeds all nine
 * records with the given value. Once the store has records, saveEntry overwrites the one record it
 * is given. loadEntries copies the records into the fields, or fills the fields with "0" while the
 * store is still empty. Any checked exception from the record store leaves these methods unchecked
 * through rethrow.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class HighScoreStore {
    /**
     * Opened once in the constructor and used by both saveEntry and loadEntries.
     */
    private RecordStore recordStore;
    /**
     * entry1 to entry9 stay null until loadEntries runs, and they are not refreshed by saveEntry.
     */
    String entry1;
    String entry2;
    String entry3;
    String entry4;
    String entry5;
    String entry6;
    String entry7;
    String entry8;
    String entry9;

    public HighScoreStore() {
        try {
            // The true flag creates the store on first use, so an empty store reports a next
            // record ID of 1.
            this.recordStore = RecordStore.openRecordStore("High Score1", true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * With an empty store, recordId is ignored. For example, saveEntry("120", 4) on a new store
     * writes "120" into all nine records. A later saveEntry("300", 4) replaces only record 4.
     */
    public final void saveEntry(String value, int recordId) {
        try {
            // Record IDs start at 1, so a next ID above 1 means at least one record has been
            // added.
            if (this.recordStore.getNextRecordID() > 1) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                DataOutputStream dataOut = new DataOutputStream(out);
                // writeUTF adds a two-byte length prefix, and readUTF in loadEntries depends on
                // it.
                dataOut.writeUTF(value);
                dataOut.flush();
                byte[] bytes = out.toByteArray();
                // An ID that does not exist makes setRecord throw, and that exception reaches the
                // caller unchecked.
                this.recordStore.setRecord(recordId, bytes, 0, bytes.length);
                dataOut.close();
                out.close();
            } else {
                // Empty store: create all nine slots with the given value
                System.out.println("adding.................");
                ByteArrayOutputStream out1 = new ByteArrayOutputStream();
                DataOutputStream dataOut1 = new DataOutputStream(out1);
                dataOut1.writeUTF(value);
                dataOut1.flush();
                byte[] bytes1 = out1.toByteArray();
                // The store is empty at this point, so addRecord gives out IDs 1, 2, 3 and so on
                // in call order. These nine calls therefore create records 1 to 9, which line up
                // with entry1 to entry9.
                this.recordStore.addRecord(bytes1, 0, bytes1.length);
                dataOut1.close();
                out1.close();
                ByteArrayOutputStream out2 = new ByteArrayOutputStream();
                DataOutputStream dataOut2 = new DataOutputStream(out2);
                dataOut2.writeUTF(value);
                dataOut2.flush();
                byte[] bytes2 = out2.toByteArray();
                this.recordStore.addRecord(bytes2, 0, bytes2.length);
                dataOut2.close();
                out2.close();
                ByteArrayOutputStream out3 = new ByteArrayOutputStream();
                DataOutputStream dataOut3 = new DataOutputStream(out3);
                dataOut3.writeUTF(value);
                dataOut3.flush();
                byte[] bytes3 = out3.toByteArray();
                this.recordStore.addRecord(bytes3, 0, bytes3.length);
                dataOut3.close();
                out3.close();
                ByteArrayOutputStream out4 = new ByteArrayOutputStream();
                DataOutputStream dataOut4 = new DataOutputStream(out4);
                dataOut4.writeUTF(value);
                dataOut4.flush();
                byte[] bytes4 = out4.toByteArray();
                this.recordStore.addRecord(bytes4, 0, bytes4.length);
                dataOut4.close();
                out4.close();
                ByteArrayOutputStream out5 = new ByteArrayOutputStream();
                DataOutputStream dataOut5 = new DataOutputStream(out5);
                dataOut5.writeUTF(value);
                dataOut5.flush();
                byte[] bytes5 = out5.toByteArray();
                this.recordStore.addRecord(bytes5, 0, bytes5.length);
                dataOut5.close();
                out5.close();
                ByteArrayOutputStream out6 = new ByteArrayOutputStream();
                DataOutputStream dataOut6 = new DataOutputStream(out6);
                dataOut6.writeUTF(value);
                dataOut6.flush();
                byte[] bytes6 = out6.toByteArray();
                this.recordStore.addRecord(bytes6, 0, bytes6.length);
                dataOut6.close();
                out6.close();
                ByteArrayOutputStream out7 = new ByteArrayOutputStream();
                DataOutputStream dataOut7 = new DataOutputStream(out7);
                dataOut7.writeUTF(value);
                dataOut7.flush();
                byte[] bytes7 = out7.toByteArray();
                this.recordStore.addRecord(bytes7, 0, bytes7.length);
                dataOut7.close();
                out7.close();
                ByteArrayOutputStream out8 = new ByteArrayOutputStream();
                DataOutputStream dataOut8 = new DataOutputStream(out8);
                dataOut8.writeUTF(value);
                dataOut8.flush();
                byte[] bytes8 = out8.toByteArray();
                this.recordStore.addRecord(bytes8, 0, bytes8.length);
                dataOut8.close();
                out8.close();
                ByteArrayOutputStream out9 = new ByteArrayOutputStream();
                DataOutputStream dataOut9 = new DataOutputStream(out9);
                dataOut9.writeUTF(value);
                dataOut9.flush();
                byte[] bytes9 = out9.toByteArray();
                this.recordStore.addRecord(bytes9, 0, bytes9.length);
                dataOut9.close();
                out9.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Each record is read in ID order and only IDs 1 to 9 fill a field. This relies on every ID
     * below the next record ID being present, because getRecord throws for a missing one.
     */
    public final void loadEntries() {
        try {
            if (this.recordStore.getNextRecordID() > 1) {
                // The bound is read again on every pass. After seeding it is 10, so index runs
                // from 1 to 9.
                for (int index = 1; index < this.recordStore.getNextRecordID(); ++index) {
                    // Decodes the length-prefixed string that saveEntry wrote for this ID.
                    DataInputStream input = new DataInputStream(new ByteArrayInputStream(this.recordStore.getRecord(index)));
                    if (index == 1) {
                        this.entry1 = input.readUTF();
                    }

                    if (index == 2) {
                        this.entry2 = input.readUTF();
                    }

                    if (index == 3) {
                        this.entry3 = input.readUTF();
                    }

                    if (index == 4) {
                        this.entry4 = input.readUTF();
                    }

                    if (index == 5) {
                        this.entry5 = input.readUTF();
                    }

                    if (index == 6) {
                        this.entry6 = input.readUTF();
                    }

                    if (index == 7) {
                        this.entry7 = input.readUTF();
                    }

                    if (index == 8) {
                        this.entry8 = input.readUTF();
                    }

                    if (index == 9) {
                        this.entry9 = input.readUTF();
                    }
                }
            } else {
                // Nothing is written to the store here, so it stays empty and the next saveEntry
                // still seeds all nine records.
                this.entry1 = "0";
                this.entry2 = "0";
                this.entry3 = "0";
                this.entry4 = "0";
                this.entry5 = "0";
                this.entry6 = "0";
                this.entry7 = "0";
                this.entry8 = "0";
                this.entry9 = "0";
            }

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast is never checked at run time, so the original exception
        // object is thrown unchanged. The RuntimeException return type lets callers write throw
        // rethrow(...), so the compiler treats those paths as ending.
        throw (T) thrown;
    }
}

package app.config2;

/**
 * Moving from version 8 to 9 adds columns in place, and existing rows keep their data.
 */
public final class Migration8To9 extends q1.b_2 {
    public Migration8To9() {
        super(8, 9);
    }

    @Override
    public void a(v1.b_2 db) {
        v1.a_2.a(db, "ALTER TABLE `stress` ADD COLUMN `info` TEXT DEFAULT NULL");
        // NOT NULL needs a default so that existing gps rows get speed 0.
        v1.a_2.a(db, "ALTER TABLE `gps` ADD COLUMN `speed` REAL NOT NULL DEFAULT 0");
    }
}

final class LookupRecord {
    String primary;
    String secondary;
    String tertiary;
}

/**
 * Three package-visible strings for a note's title, description and written text, with no logic.
 */
final class NoteRecord {
    String title;
    String description;
    String written;
}

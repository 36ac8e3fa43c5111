/*
 * Receives swipe removals and drag moves as adapter positions.
 */
package app.ui.swipe;

public interface SwipeMoveListener {

    void onSwiped(int position);

    void onMove(int originPosition, int targetPosition);
}

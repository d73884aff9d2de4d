package app.log.spi;

/**
 * Пустая реализация спи для логирования
 */

public class NoOpLogDelegate implements LogDelegate {
}

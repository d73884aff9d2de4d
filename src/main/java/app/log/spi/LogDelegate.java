package app.log.spi;

/**
 * Спи для логирования
 */
public interface LogDelegate {
}

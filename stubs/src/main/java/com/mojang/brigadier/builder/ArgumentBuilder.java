// Stand-in for Brigadier's ArgumentBuilder: a command tree node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    protected abstract boolean accepts(String word, Map<String, Object> parsed) throws CommandSyntaxException;

    /**
     * Brigadier builders only build nodes. Here the builder runs input itself: it takes the first
     * child whose requirement passes and that accepts the word, and fails on leftover or
     * unexecutable input.
     */
    public int run(String[] words, int next, S source, Map<String, Object> parsed) throws CommandSyntaxException {
        if (next == words.length) {
            if (command == null) {
                throw new CommandSyntaxException("Incomplete command: " + String.join(" ", words));
            }
            return command.run(new CommandContext<>(source, parsed));
        }
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (child.requirement.test(source) && child.accepts(words[next], parsed)) {
                return child.run(words, next + 1, source, parsed);
            }
        }
        throw new CommandSyntaxException("Unknown command: " + String.join(" ", words));
    }
}
